/*
 * Looks up the app's colour resources. The two getters read through the application singleton, so
 * they need DiscoveryApplication.onCreate to have set mInstance first, while applySwitchTheme uses
 * the context it is given.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.Switch;

import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.velgo.R;

public class ThemeUtils {

    /**
     * The app's background colour.
     */
    public static int getBackgroundColor() {
        return DiscoveryApplication.mInstance.getResources().getColor(R.color.background);
    }

    /**
     * Colours a switch in the app's accent colour.
     */
    public static void applySwitchTheme(Context context, Switch switchView) {
        ColorStateList accent = ColorStateList.valueOf(context.getResources().getColor(R.color.accent));
        // Thumb and track get the same single-colour list, which has one colour for every state,
        // so the switch looks the same whether it is checked or not.
        switchView.setThumbTintList(accent);
        switchView.setTrackTintList(accent);
    }

    /**
     * The app's accent colour.
     */
    public static int getThemeColor() {
        return DiscoveryApplication.mInstance.getResources().getColor(R.color.accent);
    }
}
