package app.home.tabs2;

import android.os.Handler;

import java.util.TimerTask;

/**
 * On the timer's thread: asks the carousel's handler to advance.
 */
public class AutoAdvanceTask extends TimerTask {
    public final FeaturedFragment fragment;

    public AutoAdvanceTask(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Handler handler = fragment.getAutoAdvanceHandler();
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
