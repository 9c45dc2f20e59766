package app.chromecast.remote;

/**
 * One sync tick: brings the cast screen in line with the receiver, then runs again a second later
 * while the timer runs.
 */
public class SyncTimerRunnable implements Runnable {
    public final ChromecastPlayerFragment fragment;

    public SyncTimerRunnable(ChromecastPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.runSyncTimer();
        if (fragment.mSyncTimerHandler != null) {
            fragment.mSyncTimerHandler.postDelayed(this, 1000);
        }
    }
}
