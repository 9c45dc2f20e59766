/*
 * Copies the switch's checked state into the row model on each tap, finding the switch through
 * SwitchRowView.getSettingSwitch at tap time. The app's switch theme is applied only when the
 * switch ends up checked.
 */
package settings.rows;

import android.view.View;
import android.widget.Switch;

import app.util.ThemeUtils;

import com.discovery.discoverygo.models.settings.SettingsSwitchRow;

/**
 * Keeps the row's model in step with its switch, in the app's colours while on.
 */
public class SwitchClickListener implements View.OnClickListener {
    public final SwitchRowView rowView;
    public final SettingsSwitchRow model;

    public SwitchClickListener(SwitchRowView rowView, SettingsSwitchRow model) {
        this.rowView = rowView;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        Switch settingSwitch = SwitchRowView.getSettingSwitch(rowView);
        // A Switch toggles itself before its click listener runs, so isChecked already gives the
        // new state here.
        model.setChecked(settingSwitch.isChecked());
        if (settingSwitch.isChecked()) {
            ThemeUtils.applySwitchTheme(rowView.getContext(), settingSwitch);
        }
    }
}
