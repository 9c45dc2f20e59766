/*
 * Answers a CuratedListTask's request through the async worker of that task's page repository.
 */
package app.content.fetch;

import com.discovery.discoverygo.models.api.parsers.EditorialCollectionParser;

public class CuratedListSuccessListener extends WorkerResponseListener<EditorialCollectionParser> {

    public CuratedListSuccessListener(CuratedListTask task) {
        super(task.pageRepository.getAsyncWorker());
    }
}
