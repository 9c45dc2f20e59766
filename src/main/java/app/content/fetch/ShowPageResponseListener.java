package app.content.fetch;

import com.discovery.discoverygo.models.api.parsers.pages.ShowPageParser;

public class ShowPageResponseListener extends WorkerResponseListener<ShowPageParser> {

    public ShowPageResponseListener(ShowPageTask task) {
        super(task.showManager.getAsyncWorker());
    }
}
