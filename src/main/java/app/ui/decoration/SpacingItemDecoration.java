package app.ui.decoration;

/**
 * The same space below every item of a vertical list.
 */
public class SpacingItemDecoration extends ItemSpacingDecoration {

    public SpacingItemDecoration(int space) {
        super(space, 0);
    }
}
