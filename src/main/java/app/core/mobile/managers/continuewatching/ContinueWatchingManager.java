package app.core.mobile.managers.continuewatching;

import app.auth.RequestTracker;
import app.client.core.net.api.ApiClient;
import app.content.fetch.FrontDoorManager;

import com.android.volley.toolbox.RequestFuture;
import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.myvideos.MyVideosItem;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

/**
 * The videos the user has started and not finished; startup clears what an earlier run held and
 * ContinueWatchingStore loads what was saved. It also takes items out of the user's list on the
 * server.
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
}
