package app.content.fetch;

import app.client.core.net.api.model.Response;

import com.discovery.discoverygo.models.api.Curatedlist;

public class CuratedListResponseListener extends WorkerResponseListener<Response<Curatedlist>> {

    public CuratedListResponseListener(CuratedListTask2 task) {
        super(task.episodesLoadTask.getAsyncWorker());
    }
}
