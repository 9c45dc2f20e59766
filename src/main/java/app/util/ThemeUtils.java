package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.Switch;

import com.discovery.velgo.R;

public class ThemeUtils {

    /**
     * Colours a switch in the app's accent colour.
     */
    public static void applySwitchTheme(Context context, Switch switchView) {
        ColorStateList accent = ColorStateList.valueOf(context.getResources().getColor(R.color.accent));
        switchView.setThumbTintList(accent);
        switchView.setTrackTintList(accent);
    }
}
