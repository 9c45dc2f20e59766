/*
 * Delivers a support page to the page repository's worker, releasing the task waiting on it.
 */
package app.content.fetch;

import com.discovery.discoverygo.models.api.SupportPage;

public class SupportPageSuccessListener extends WorkerResponseListener<SupportPage> {

    public SupportPageSuccessListener(SupportPageTask task) {
        super(task.pageRepository.getAsyncWorker());
    }
}
