/*
 * Maps a settings row model's type to a new row view of the matching class and passes the model to
 * that view's setModel.
 */
package settings.factory;

import android.content.Context;

import app.util.Logger;

import settings.rows.ButtonRowView;
import settings.rows.HeaderRowView;
import settings.rows.SettingsRowView;
import settings.rows.SwitchRowView;

import com.discovery.discoverygo.models.settings.BaseSettingsRow;

public class SettingsRowFactory {
    public static final String TAG = Logger.getTag(SettingsRowFactory.class);

    public static SettingsRowView createRow(Context context, BaseSettingsRow model) {
        SettingsRowView rowView;
        switch (model.getSettingsType()) {
            case BUTTON:
                rowView = new ButtonRowView(context);
                break;
            case SWITCH:
                rowView = new SwitchRowView(context);
                break;
            case HEADER:
                rowView = new HeaderRowView(context);
                break;
            default:
                // Any other type is logged and yields null, so callers must handle a null row.
                Logger.log("No such row with type: " + model.getSettingsType().toString());
                return null;
        }
        rowView.setModel(model);
        return rowView;
    }
}
