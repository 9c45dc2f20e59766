package app.util;

import android.content.Context;

import app.common.DeviceForm;

public class DeviceTypeUtils {

    public static DeviceForm getDeviceForm(Context context) {
        int smallestWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        return smallestWidth >= 720 ? DeviceForm.Tablet : smallestWidth >= 600 ? DeviceForm.SmallTablet : DeviceForm.Phone;
    }

    public static boolean isTablet(Context context) {
        return getDeviceForm(context) != DeviceForm.Phone;
    }
}
