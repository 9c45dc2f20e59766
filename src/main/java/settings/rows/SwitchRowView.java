/*
 * Settings row with a title and a Switch: setModel copies the title and checked state from a
 * SettingsSwitchRow, applies a theme to a checked switch and attaches a SwitchClickListener given
 * this row and the model. The static getSettingSwitch lets other code reach the switch of a given
 * row.
 */
package settings.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import app.util.Logger;
import app.util.ThemeUtils;

import com.discovery.discoverygo.models.settings.BaseSettingsRow;
import com.discovery.discoverygo.models.settings.SettingsSwitchRow;
import com.discovery.velgo.R;

public class SwitchRowView extends SettingsRowView {
    public static final String TAG = Logger.getTag(SwitchRowView.class);
    /**
     * Keeps the constructor's context, which setModel passes to ThemeUtils.
     */
    public Context mContext;
    public Switch mSettingSwitch;
    public TextView mTitleTextView;

    public SwitchRowView(Context context) {
        super(context);
        mContext = context;
    }

    public SwitchRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SwitchRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public static Switch getSettingSwitch(SwitchRowView rowView) {
        return rowView.mSettingSwitch;
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_settings_switch;
    }

    @Override
    public void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        this.mTitleTextView = v.findViewById(R.id.txt_settings_desc);
        this.mSettingSwitch = v.findViewById(R.id.switch_settings);
        addView(v);
    }

    @Override
    public void setModel(BaseSettingsRow model) {
        // Other model types are only logged and leave the title, switch state and listener
        // untouched.
        if (!(model instanceof SettingsSwitchRow)) {
            Logger.log("setting model of type: " + model.getClass().getSimpleName() + "; expecting: " + SettingsSwitchRow.class.getSimpleName());
            return;
        }
        SettingsSwitchRow baseSwitchRow = (SettingsSwitchRow) model;
        // Both views are dereferenced without null checks, so initViews must have run first.
        this.mTitleTextView.setText(baseSwitchRow.getTitle());
        this.mSettingSwitch.setChecked(baseSwitchRow.isChecked());
        // setModel applies the theme only for a checked model; an unchecked one gets no theme call
        // here.
        if (this.mSettingSwitch.isChecked()) {
            ThemeUtils.applySwitchTheme(mContext, mSettingSwitch);
        }
        // A click listener rather than a change listener is attached, so the setChecked call above
        // does not trigger it.
        this.mSettingSwitch.setOnClickListener(new SwitchClickListener(this, baseSwitchRow));
    }
}
