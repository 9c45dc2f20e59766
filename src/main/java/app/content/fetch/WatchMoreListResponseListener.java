/*
 * Delivers a parsed editorial collection to the page repository's worker, releasing the task
 * waiting on it.
 */
package app.content.fetch;

import com.discovery.discoverygo.models.api.parsers.EditorialCollectionParser;

public class WatchMoreListResponseListener extends WorkerResponseListener<EditorialCollectionParser> {

    public WatchMoreListResponseListener(WatchMoreListTask task) {
        super(task.pageRepository.getAsyncWorker());
    }
}
