/*
 * Its worker is EpisodesLoadTask's, not the page task's own, because that is the worker
 * CuratedlistPageTask waits on.
 */
package app.content.fetch;

import app.client.core.net.api.model.Response;

import com.discovery.discoverygo.models.api.Curatedlist;

public class CuratedlistPageResponseListener extends WorkerResponseListener<Response<Curatedlist>> {

    public CuratedlistPageResponseListener(CuratedlistPageTask task) {
        super(task.episodesLoadTask.getAsyncWorker());
    }
}
