package app.components.decorations;

import app.ui.decoration.ItemSpacingDecoration;

/**
 * The same space below every item of a vertical list.
 */
public class SpacingDecoration extends ItemSpacingDecoration {

    public SpacingDecoration(int space) {
        super(space, 0);
    }
}
