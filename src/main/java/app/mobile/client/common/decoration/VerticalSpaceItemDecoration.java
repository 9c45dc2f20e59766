package app.mobile.client.common.decoration;

import android.content.Context;

import app.ui.decoration.ItemSpacingDecoration;

/**
 * Space below every item of a vertical list but the last.
 */
public class VerticalSpaceItemDecoration extends ItemSpacingDecoration {

    public VerticalSpaceItemDecoration(Context context, int space) {
        super(space, 0);
    }
}
