/*
 * Settings row for a section header: inflates its layout, keeps the container and title views, and
 * shows the title of a SettingsHeaderRow model, with no click handling.
 */
package settings.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.Logger;

import com.discovery.discoverygo.models.settings.BaseSettingsRow;
import com.discovery.discoverygo.models.settings.SettingsHeaderRow;
import com.discovery.velgo.R;

public class HeaderRowView extends SettingsRowView {
    public RelativeLayout mContainer;
    public String TAG = Logger.getTag(HeaderRowView.class);
    public TextView mTitleTextView;

    public HeaderRowView(Context context) {
        super(context);
    }

    public HeaderRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_settings_header;
    }

    @Override
    public void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        // Inflated with no parent, then added as a child; both lookups depend on the ids present
        // in that layout.
        this.mContainer = v.findViewById(R.id.container_settings);
        this.mTitleTextView = v.findViewById(R.id.txt_settings_desc);
        addView(v);
    }

    @Override
    public void setModel(BaseSettingsRow model) {
        if (model instanceof SettingsHeaderRow) {
            // mTitleTextView is dereferenced without a null check, so initViews must have run
            // before setModel.
            this.mTitleTextView.setText(model.getTitle());
        } else {
            // Other model types are only logged and leave the title as it was.
            Logger.log("setting model of type: " + model.getClass().getSimpleName() + "; expecting: " + SettingsHeaderRow.class.getSimpleName());
        }
    }
}
