/*
 * Holds one lazily created request manager shared through getInstance, whose worker the networks
 * task and its listeners use, and reports the app's network code from AppConstants.
 */
package app.content.fetch;

import app.core.config.AppConstants;
import app.task.cancel.BaseRequestManager;

/**
 * Shared through getInstance; owns the networks requests.
 */
public class NetworkManager extends BaseRequestManager {
    public static NetworkManager sInstance;

    public NetworkManager() {
        super(1);
    }

    /**
     * Synchronized so that concurrent first calls still build only one instance.
     */
    public static synchronized NetworkManager getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkManager();
        }
        return sInstance;
    }

    public String getNetworkCode() {
        return AppConstants.NETWORK_CODE;
    }
}
