/*
 * Runs the action of the row's model on each tap. The model is stored as BaseSettingsRow but cast
 * to SettingsButtonRow in onClick, so any other row type fails with ClassCastException at the
 * first tap.
 */
package settings.rows;

import android.view.View;

import com.discovery.discoverygo.models.settings.BaseSettingsRow;
import com.discovery.discoverygo.models.settings.SettingsButtonRow;

public class ButtonRowClickListener implements View.OnClickListener {
    public final ButtonRowView rowView;
    public final BaseSettingsRow model;

    public ButtonRowClickListener(ButtonRowView rowView, BaseSettingsRow model) {
        this.rowView = rowView;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        ((SettingsButtonRow) model).getAction().run();
    }
}
