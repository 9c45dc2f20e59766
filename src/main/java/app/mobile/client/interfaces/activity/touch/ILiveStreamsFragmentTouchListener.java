package app.mobile.client.interfaces.activity.touch;

/**
 * The host of a live streams strip: hears that the strip is being touched.
 */
public interface ILiveStreamsFragmentTouchListener {

    void onLiveStreamsTouched();
}
