/*
 * Delivers an expanded curated list to the async worker of the task's page repository.
 */
package app.content.fetch;

import com.discovery.discoverygo.models.api.parsers.EditorialCollectionParser;

public class ExpandedCuratedListResponseListener extends WorkerResponseListener<EditorialCollectionParser> {

    public ExpandedCuratedListResponseListener(ExpandedCuratedListTask task) {
        super(task.pageRepository.getAsyncWorker());
    }
}
