package app.content.fetch;

import app.client.core.net.api.model.Response;

import com.discovery.discoverygo.models.api.Show;

import java.util.List;

public class ShowsResponseListener extends WorkerResponseListener<Response<List<Show>>> {

    public ShowsResponseListener(ShowsTask task) {
        super(task.showManager.getAsyncWorker());
    }
}
