/*
 * Delivers the welcome pages to the startup manager's worker, releasing the startup task waiting
 * on it.
 */
package app.content.fetch;

import com.discovery.discoverygo.models.api.WelcomePages;

import java.util.List;

public class WelcomePagesSuccessListener extends WorkerResponseListener<List<WelcomePages>> {

    public WelcomePagesSuccessListener(WelcomePagesTask task) {
        super(task.startupManager.getAsyncWorker());
    }
}
