/*
 * Turns the genre array into a Response page whose items are a fixed-size Arrays.asList view, and
 * hands it to the genre manager's worker.
 */
package app.content.fetch;

import app.client.core.net.api.model.Response;

import com.android.volley.Response.Listener;
import com.discovery.discoverygo.models.api.Genre;

import java.util.Arrays;
import java.util.List;

/**
 * The genres come as one array: a single page with no next link.
 */
public class GenresSuccessListener implements Listener<Genre[]> {
    public final GenresTask genresTask;

    public GenresSuccessListener(GenresTask genresTask) {
        this.genresTask = genresTask;
    }

    @Override
    public void onResponse(Genre[] genres) {
        Response<List<Genre>> page = new Response<>();
        page.data = Arrays.asList(genres);
        // The result is set before the count-down, so whatever the count-down releases finds it in
        // place.
        genresTask.genreManager.getAsyncWorker().setResult(page);
        genresTask.genreManager.getAsyncWorker().countDown();
    }
}
