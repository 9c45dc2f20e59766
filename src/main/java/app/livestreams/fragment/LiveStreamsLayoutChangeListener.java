/*
 * Keeps the stream that is now playing in view when the strip's width changes. It reads the
 * fragment's adapter and list on each layout change.
 */
package app.livestreams.fragment;

import android.view.View;

/**
 * When the strip takes a new width, scrolls it to the stream now playing.
 */
public class LiveStreamsLayoutChangeListener implements View.OnLayoutChangeListener {
    public final HorizontalLiveStreamsFragment fragment;

    public LiveStreamsLayoutChangeListener(HorizontalLiveStreamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a width change matters, so a change of height alone returns here. A missing adapter
        // or list also returns.
        if (right - left == oldRight - oldLeft || fragment.mLiveStreamsAdapter == null || fragment.mLiveStreamsRecyclerView == null) {
            return;
        }
        // Each match scrolls. If several items count as now playing, the last one wins; if none
        // does, the position stays.
        for (int i = 0; i < fragment.mLiveStreamsAdapter.mItems.size(); i++) {
            if (fragment.mLiveStreamsAdapter.isNowPlaying(fragment.mLiveStreamsAdapter.mItems.get(i))) {
                fragment.mLiveStreamsRecyclerView.scrollToPosition(i);
            }
        }
    }
}
