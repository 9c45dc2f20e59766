package app.content.fetch;

import app.client.core.net.api.model.Response;
import app.task.cancel.Callback;

import com.discovery.discoverygo.models.api.Show;

import java.util.List;

/**
 * Answers a lookup of one show from the shows list its href gives: the first show, or an error
 * when there is none.
 */
public class SingleShowCallback implements Callback<Response<List<Show>>> {
    public final ShowManager showManager;
    public final Callback<Show> listener;

    public SingleShowCallback(ShowManager showManager, Callback<Show> listener) {
        this.showManager = showManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<List<Show>> shows) {
        if (shows.getData() == null || shows.getData().isEmpty()) {
            listener.onError(new Exception("No show found"));
        } else {
            listener.onSuccess(shows.getData().get(0));
        }
    }

    @Override
    public void onError(Exception error) {
        listener.onError(error);
    }

    @Override
    public void onCancelled() {
        listener.onCancelled();
    }
}
