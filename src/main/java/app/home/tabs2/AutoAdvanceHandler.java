package app.home.tabs2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

/**
 * On the main thread: moves the carousel to its next page, from the last back to the first.
 */
public class AutoAdvanceHandler extends Handler {
    public final FeaturedFragment fragment;

    public AutoAdvanceHandler(FeaturedFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        ViewPager viewPager = fragment.getFeaturedViewPager();
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount(), true);
        }
    }
}
