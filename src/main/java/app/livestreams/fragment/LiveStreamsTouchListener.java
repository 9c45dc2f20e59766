/*
 * Reports touches on the live streams strip to the fragment's touch listener, if one is set, and
 * never takes the touch.
 */
package app.livestreams.fragment;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the strip's host that the strip is touched, and leaves the touch to the strip.
 */
public class LiveStreamsTouchListener implements RecyclerView.OnItemTouchListener {
    public final HorizontalLiveStreamsFragment fragment;

    public LiveStreamsTouchListener(HorizontalLiveStreamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // This runs for each event the strip checks, so the host may hear many calls in one
        // gesture.
        if (fragment.getTouchListener() != null) {
            fragment.getTouchListener().onLiveStreamsTouched();
        }
        // False means the listener never intercepts, so the strip keeps scrolling and its items
        // keep their taps. onTouchEvent is then not called for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
