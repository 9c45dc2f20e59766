/*
 * Starts background loads of live streams, videos and a video stream, each as a task run on this
 * repository's async worker. Each by-href method reports a null href to its callback without
 * starting a task. The single-item methods reuse the list methods and wrap the caller's callback
 * in SingleLiveStreamCallback or SingleVideoCallback, which gets the list response.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.BaseRequestManager;
import app.task.cancel.Callback;

import app.client.core.net.api.model.Response;
import app.util.Logger;
import common.util.PaginationUtils;

import com.discovery.discoverygo.models.api.LiveStream;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;

import java.util.List;

public class VideoRepository extends BaseRequestManager {

    public String TAG = Logger.getTag(VideoRepository.class);

    public VideoRepository() {
        super(1);
    }

    /**
     * Example: a null href sends "LiveStreams Href is null" to callback and returns; any other
     * href starts a LiveStreamsTask that answers through callback.
     */
    public void getLiveStreamsByHref(Context context,
                                     String href,
                                     Callback<Response<List<LiveStream>>> callback) {
        Logger.error(String.format("getLiveStreamsByHref(%s)", href));
        if (href == null) {
            PaginationUtils.deliverError("LiveStreams Href is null", callback);
            return;
        }
        getAsyncWorker().execute(new LiveStreamsTask(this, getAsyncWorker(), callback, context, href));
    }

    public void getSingleLiveStreamByHref(Context context,
                                          String href,
                                          final Callback<LiveStream> callback) {
        Logger.error(String.format("getSingleLiveStreamByHref(%s)", href));
        // Wraps the caller's callback so a list response is turned into a single LiveStream. The
        // null-href check happens in getLiveStreamsByHref.
        getLiveStreamsByHref(context, href, new SingleLiveStreamCallback(this, callback));
    }

    public void getSingleVideoByHref(Context context,
                                     String href,
                                     final Callback<Video> callback) {
        Logger.error(String.format("getSingleVideoByHref(%s)", href));
        // getVideosByHref does the null check, and its error goes to the SingleVideoCallback
        // wrapper rather than straight to callback.
        getVideosByHref(context, href, new SingleVideoCallback(this, callback));
    }

    public void getVideoStreamByHref(Context context,
                                     String href,
                                     Callback<VideoStream> callback) {
        Logger.error(String.format("getVideoStreamByHref(%s)", href));
        if (href == null) {
            PaginationUtils.deliverError("VideoStream Href is null", callback);
            return;
        }
        // VideoStreamTask waits on this same worker, and VideoStreamErrorListener counts it down
        // through the repository.
        getAsyncWorker().execute(new VideoStreamTask(this, getAsyncWorker(), callback, context, href));
    }

    public void getVideosByHref(Context context,
                                String href,
                                Callback<Response<List<Video>>> callback) {
        Logger.error(String.format("getVideosByHref(%s)", href));
        if (href == null) {
            PaginationUtils.deliverError("Videos Href is null", callback);
            return;
        }
        getAsyncWorker().execute(new VideosTask(this, getAsyncWorker(), callback, context, href));
    }
}
