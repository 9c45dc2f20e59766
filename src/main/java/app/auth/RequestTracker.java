package app.auth;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * The app's one request queue: tracking a request sends it; untracking cancels what carries the tag.
 * Requests added through addRequest carry the tracker's own tag, and cancelAll cancels those; the
 * managers' tracked requests are theirs to cancel, since their tasks wait for an answer.
 */
public class RequestTracker {

    public static final Object TAG = RequestTracker.class;

    public static RequestTracker sInstance = new RequestTracker();

    public RequestQueue mRequestQueue;

    public static RequestTracker getInstance() {
        return sInstance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public void track(Request<?> request) {
        getRequestQueue().add(request);
    }

    public void addRequest(Request<?> request) {
        request.setTag(TAG);
        track(request);
    }

    public void cancelAll() {
        getRequestQueue().cancelAll(TAG);
    }

    public void untrack(Object tag) {
        if (tag != null) {
            getRequestQueue().cancelAll(tag);
        }
    }
}
