/*
 * Settings row that inflates a layout with a title text, fills the title from a SettingsButtonRow
 * model and makes the whole inflated view clickable through a ButtonRowClickListener given this
 * row and the model.
 */
package settings.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.Logger;

import com.discovery.discoverygo.models.settings.BaseSettingsRow;
import com.discovery.discoverygo.models.settings.SettingsButtonRow;
import com.discovery.velgo.R;

public class ButtonRowView extends SettingsRowView {
    public static final String TAG = Logger.getTag(ButtonRowView.class);
    public TextView mTitleTextView;
    public View mView;

    public ButtonRowView(Context context) {
        super(context);
    }

    public ButtonRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_settings_button;
    }

    @Override
    public void initViews() {
        // Inflated with no parent and then added as a child; setModel dereferences mView, so
        // initViews must run before it.
        this.mView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        this.mTitleTextView = this.mView.findViewById(R.id.txt_settings_desc);
        addView(this.mView);
    }

    @Override
    public void setModel(BaseSettingsRow model) {
        // A model of another type is only logged; the title and click listener stay unset.
        if (!(model instanceof SettingsButtonRow)) {
            Logger.log("setting model of type: " + model.getClass().getSimpleName() + "; expecting: " + SettingsButtonRow.class.getSimpleName());
            return;
        }
        setTitle(model.getTitle());
        this.mView.setOnClickListener(new ButtonRowClickListener(this, model));
    }

    public void setTitle(String title) {
        // Guarded so a title set while the text view is still null does nothing.
        if (this.mTitleTextView != null) {
            this.mTitleTextView.setText(title);
        }
    }
}
