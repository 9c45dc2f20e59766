package app.home.tabs2;

import androidx.viewpager.widget.ViewPager;

/**
 * Once the user drags the carousel, it stops advancing by itself.
 */
public class PhonePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final FeaturedFragment fragment;

    public PhonePageChangeListener(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            fragment.setAutoAdvanceEnabled(false);
        }
    }
}
