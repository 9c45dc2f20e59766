/*
 * Passes one loaded genre to the async worker of the task's genre manager.
 */
package app.content.fetch;

import com.discovery.discoverygo.models.api.Genre;

public class GenreSuccessListener extends WorkerResponseListener<Genre> {

    public GenreSuccessListener(GenreTask task) {
        super(task.genreManager.getAsyncWorker());
    }
}
