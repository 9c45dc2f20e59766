/*
 * Sorts the device by screen size, and gives screen heights and dp conversions in pixels from the
 * context's resources.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import app.common.DeviceForm;

public class DeviceTypeUtils {

    public static DeviceForm getDeviceForm(Context context) {
        int smallestWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        // A smallest width of 720dp or more is Tablet, 600 to 719 is SmallTablet and below 600 is
        // Phone; a 650dp screen is SmallTablet.
        return smallestWidth >= 720 ? DeviceForm.Tablet : smallestWidth >= 600 ? DeviceForm.SmallTablet : DeviceForm.Phone;
    }

    /**
     * The window's height less the status bar's, in pixels.
     */
    public static int getAvailableHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system has no such dimen, and then nothing is
        // subtracted.
        int statusBar = resources.getIdentifier("status_bar_height", "dimen", "android");
        return getScreenHeight(context) - (statusBar > 0 ? resources.getDimensionPixelSize(statusBar) : 0);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 15dp at density 2.625 is 39.375, which gives 39.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isTablet(Context context) {
        return getDeviceForm(context) != DeviceForm.Phone;
    }
}
