package settings.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.discovery.discoverygo.models.settings.BaseSettingsRow;

/**
 * A settings row: each constructor builds the row's views at once, so setModel can bind right
 * after construction.
 */
public abstract class SettingsRowView extends FrameLayout {

    public SettingsRowView(Context context) {
        super(context);
        initViews();
    }

    public SettingsRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingsRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void setModel(BaseSettingsRow model);
}
