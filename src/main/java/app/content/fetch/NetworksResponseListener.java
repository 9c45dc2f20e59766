/*
 * Delivers a networks list to the network manager's worker, releasing the task waiting on it.
 */
package app.content.fetch;

import com.discovery.discoverygo.models.api.Network;

import java.util.List;

public class NetworksResponseListener extends WorkerResponseListener<List<Network>> {

    public NetworksResponseListener(NetworksTask task) {
        super(task.networkManager.getAsyncWorker());
    }
}
