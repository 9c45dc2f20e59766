/*
 * Builds one equal-width button for each label and listener pair, replacing any earlier tabs, and
 * tracks the selected index. A click records its index, refreshes the selected state and opacity
 * of every button, then runs that tab's listener.
 */
package com.discovery.discoverygo.controls.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.discovery.velgo.R;

/**
 * A row of buttons of which one is selected; selecting a tab runs its click listener.
 */
public class ButtonTabGroup extends LinearLayout {

    public int mSelectedTab;

    public ButtonTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SafeVarargs
    public final void setTabs(Pair<String, View.OnClickListener>... tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            final View.OnClickListener listener = tabs[i].second;
            Button button = new Button(getContext());
            button.setText(tabs[i].first);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_text_size));
            button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
            button.setOnClickListener(view -> {
                mSelectedTab = index;
                updateSelection();
                listener.onClick(view);
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The selected index is not reset here, so it carries over from earlier tabs; an index
        // past the new count highlights no tab.
        updateSelection();
    }

    public void selectTab(int index) {
        // Goes through the button's click so the listener runs as for a tap; an index outside the
        // row has no child to click.
        getChildAt(index).performClick();
    }

    public int getSelectedTab() {
        return mSelectedTab;
    }

    public void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == mSelectedTab);
            getChildAt(i).setAlpha(i == mSelectedTab ? 1f : 0.5f);
        }
    }
}
