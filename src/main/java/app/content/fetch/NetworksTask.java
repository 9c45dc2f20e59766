/*
 * Loads the list of networks in the background for a NetworkManager. It registers the request
 * through the manager's addRequest and blocks on the manager's async worker until a listener
 * counts it down. The base class then builds the result. The listeners receive this task so that
 * they can reach the manager and its worker.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.Callback;
import app.task.worker.TaskResult;
import app.task.worker.TaskWorker;
import app.task.worker.WorkerTask;

import app.client.core.net.api.ApiClient;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Network;

import java.util.List;

public class NetworksTask extends WorkerTask<List<Network>> {

    public final NetworkManager networkManager;
    public final Context context;
    public final String networksHref;

    public NetworksTask(NetworkManager networkManager,
                        TaskWorker worker,
                        Callback<List<Network>> callback,
                        Context context,
                        String networksHref) {
        super(worker, callback);
        this.networkManager = networkManager;
        this.context = context;
        this.networksHref = networksHref;
    }

    @Override
    public TaskResult<List<Network>> doInBackground(Object... params) {
        // The request must be registered with the manager before the wait below.
        // NetworksErrorListener ends that wait through networkManager.
        networkManager.addRequest(ApiClient.getNetworks(context, networksHref,
                new NetworksResponseListener(this),
                new NetworksErrorListener(this)));
        try {
            networkManager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        // Reached after a listener reports, or after an interruption, which keeps the thread's interrupt flag.
        return super.doInBackground(params);
    }
}
