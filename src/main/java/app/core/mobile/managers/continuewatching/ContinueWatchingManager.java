package app.core.mobile.managers.continuewatching;

import app.auth.RequestTracker;
import app.client.core.net.api.ApiClient;
import app.content.fetch.FrontDoorManager;
import app.core.mobile.managers.store.ContinueWatchingStore;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.RequestFuture;
import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.discoverygo.models.api.GsonParcelable;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.myvideos.MyVideosItem;
import com.discovery.models.api.Marker;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The videos the user has started and not finished: what the row shows (the repository), where
 * each was left (markers saved on the device, or sent to the server's continue-watching link).
 * Startup clears what an earlier run held and ContinueWatchingStore loads what was saved. It also
 * takes items out of the user's list on the server.
 */
public class ContinueWatchingManager {

    public static final ContinueWatchingRepository sRepository = new ContinueWatchingRepository();
    public static final ContinueWatchingManager sInstance = new ContinueWatchingManager();

    public static ContinueWatchingManager getInstance() {
        return sInstance;
    }

    public static ContinueWatchingRepository getRepository() {
        return sRepository;
    }

    public static ContinueWatchingStore getLocalStore() {
        return ContinueWatchingStore.getInstance();
    }

    public static void clear() {
        sRepository.mContent.clear();
    }

    /**
     * Removes the items from the user's list at the front door's my-videos link, one request each,
     * waiting for each answer on the scheduler it is subscribed on; gives the ids removed.
     */
    public Single<List<String>> removeItems(Collection<MyVideosItem> items) {
        final String href = FrontDoorManager.getInstance().getLinkHref(RelEnum.MY_VIDEOS);
        return Observable.fromIterable(items).map(item -> remove(href, item.getItem().getId())).toList();
    }

    public String remove(String href, String id) throws Exception {
        RequestFuture<Boolean> answer = RequestFuture.newFuture();
        RequestTracker.getInstance().track(ApiClient.removeMyVideo(DiscoveryApplication.getAppContext(), href, id, answer, answer));
        answer.get();
        return id;
    }

    /**
     * Saves markers on the device.
     */
    public static MarkersRequest getSaveRequest() {
        return new MarkersRequest(false);
    }

    /**
     * Sends markers to the server.
     */
    public static MarkersRequest getUpdateRequest() {
        return new MarkersRequest(true);
    }

    public static MarkersService getService() {
        return new MarkersService();
    }

    /**
     * The marker saved on the device for the video, or null.
     */
    public Marker getSavedItem(String videoId) {
        return ContinueWatchingStore.getInstance().getMarker(videoId);
    }

    public long getSavedPosition(String videoId) {
        Marker marker = getSavedItem(videoId);
        return marker == null ? 0 : marker.getPosition();
    }

    public static class MarkersRequest {
        public final boolean mToServer;
        public List<Marker> mMarkers = new ArrayList<>();
        public int mLimit = Integer.MAX_VALUE;

        public MarkersRequest(boolean toServer) {
            mToServer = toServer;
        }

        public MarkersRequest setMarkers(List<Marker> markers) {
            mMarkers = markers;
            return this;
        }

        public MarkersRequest setLimit(int limit) {
            mLimit = limit;
            return this;
        }

        public void execute() {
            List<Marker> markers = mMarkers.subList(0, Math.min(mLimit, mMarkers.size()));
            if (!mToServer) {
                for (Marker marker : markers) {
                    ContinueWatchingStore.getInstance().saveMarker(marker);
                }
                return;
            }
            String href = FrontDoorManager.getInstance().getLinkHref(RelEnum.CONTINUE_WATCHING);
            if (href != null) {
                try {
                    RequestTracker.getInstance().track(new JsonArrayRequest(Request.Method.POST, href,
                            new JSONArray(GsonParcelable.GSON.toJson(markers)), response -> {
                            }, error -> {
                            }));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static class MarkersService {
        public Completable updateMarkers(List<Marker> markers) {
            return Completable.fromAction(() -> getUpdateRequest().setMarkers(markers).execute());
        }
    }
}
