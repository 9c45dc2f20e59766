package app.player.listeners;

/**
 * The host of a web page: hears the page to come back to after leaving it for a video.
 */
public interface WebViewActivityListener {

    void setReturnUrl(String url);
}
