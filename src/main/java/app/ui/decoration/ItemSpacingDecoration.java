/*
 * Gives every item but the last a right offset of the horizontal space and a bottom offset of the
 * vertical space.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space below (vertical) and after (horizontal) every item but the last.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int mVerticalSpace;
    public final int mHorizontalSpace;

    public ItemSpacingDecoration(int verticalSpace, int horizontalSpace) {
        mVerticalSpace = verticalSpace;
        mHorizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get the offsets and position 4 gets none.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, mHorizontalSpace, mVerticalSpace);
        }
    }
}
