package app.mobile.client.common.decoration;

import app.ui.decoration.ItemSpacingDecoration;

/**
 * Space after every item of a horizontal list but the last.
 */
public class HorizontalSpaceItemDecoration extends ItemSpacingDecoration {

    public HorizontalSpaceItemDecoration(int space) {
        super(0, space);
    }
}
