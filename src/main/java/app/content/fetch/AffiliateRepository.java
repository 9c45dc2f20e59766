/*
 * Holds the signed-in affiliate, loads affiliate lists and signs the affiliate out. The cached
 * affiliate falls back to the one stored in AppboyPrefs when unset. getAffiliatesByHref runs an
 * AffiliatesTask on a fresh worker, and that task registers its network request back through this
 * repository's addRequest. logoutSignedInAffiliate sends a logout request built from the
 * affiliate's logout link and hands the reply to AffiliateLogoutCallback, which clears the cache
 * and reports to the listener.
 */
package app.content.fetch;

import android.content.Context;

import app.auth.AppboyPrefs;
import app.auth.EntitlementManager;
import app.auth.RequestTracker;
import app.task.cancel.BaseRequestManager;
import app.task.cancel.Callback;
import app.task.worker.TaskWorker;

import app.client.core.net.api.ApiClient;
import app.client.core.net.api.model.Response;
import app.util.Logger;
import common.util.PaginationUtils;

import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.discoverygo.models.api.enums.RelEnum;

import java.util.List;

public class AffiliateRepository extends BaseRequestManager {

    public static AffiliateRepository sInstance;
    public String TAG = Logger.getTag(AffiliateRepository.class);
    /**
     * Cache read by getSignedInAffiliate; while it is null, the next read loads from stored
     * preferences again.
     */
    public Affiliate mSignedInAffiliate;

    public AffiliateRepository() {
        super(1);
    }

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * check inside the lock stops two threads that both saw null from creating two instances.
     */
    public static AffiliateRepository getInstance() {
        if (AffiliateRepository.sInstance == null) {
            synchronized (AffiliateRepository.class) {
                if (AffiliateRepository.sInstance == null) {
                    AffiliateRepository.sInstance = new AffiliateRepository();
                }
            }
        }

        return AffiliateRepository.sInstance;
    }

    /**
     * Returns the cached affiliate, or reads it from AppboyPrefs when the cache is null. If the
     * stored value is also null the cache stays null, so each later call reads preferences again.
     */
    public Affiliate getSignedInAffiliate(final Context context) {
        if (mSignedInAffiliate == null) {
            mSignedInAffiliate = AppboyPrefs.getSignedInAffiliate(context);
        }
        return mSignedInAffiliate;
    }

    public void setSignedInAffiliate(final Affiliate affiliate) {
        mSignedInAffiliate = affiliate;
    }

    /**
     * A null href is reported to callback at once and no task starts; otherwise the answer reaches
     * callback from the task.
     */
    public void getAffiliatesByHref(Context context,
                                    String affiliatesHref,
                                    Callback<Response<List<Affiliate>>> callback) {
        Logger.error(String.format("getAffiliatesByHref(%s)", affiliatesHref));
        if (affiliatesHref == null) {
            PaginationUtils.deliverError("Affiliates Href is null", callback);
            return;
        }
        // A worker per request, so one search's answer never reaches a later search.
        TaskWorker worker = new TaskWorker(1);
        worker.execute(new AffiliatesTask(this, worker, callback, context, affiliatesHref));
    }

    public void logoutSignedInAffiliate(final Context context,
                                        final LogoutListener listener) {
        // When this is non-null it is now cached, so the second call on the next line returns the
        // same object.
        if (this.getSignedInAffiliate(context) != null) {
            String logoutHref = this.getSignedInAffiliate(context).getLinksHref(RelEnum.LOGOUT);
            if (logoutHref != null) {
                // The logout link is passed through EntitlementManager to get the URL that is
                // actually requested.
                logoutHref = EntitlementManager.getInstance().getAuthorizationTokenUrl(logoutHref);
                Logger.error(String.format("logoutSignedInAffiliate(%s)", logoutHref));
                RequestTracker.sInstance.addRequest(ApiClient.logoutAffiliate(context, logoutHref, new AffiliateLogoutCallback(this, context, listener)));
                return;
            }
        }
        // Reached when there is no signed-in affiliate or it has no logout link; the listener
        // hears false and no request is sent.
        listener.onLogoutResult(false);
    }

    public interface LogoutListener {

        void onLogoutResult(boolean result);
    }
}
