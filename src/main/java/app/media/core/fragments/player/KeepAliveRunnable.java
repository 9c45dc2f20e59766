package app.media.core.fragments.player;

/**
 * Every second while the player's data is loaded: the keep-alive check.
 */
public class KeepAliveRunnable implements Runnable {
    public final VideoPlayerFragment fragment;

    public KeepAliveRunnable(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.executeKeepAlive();
        if (fragment.mKeepAliveHandler != null) {
            fragment.mKeepAliveHandler.postDelayed(this, 1000L);
        }
    }
}
