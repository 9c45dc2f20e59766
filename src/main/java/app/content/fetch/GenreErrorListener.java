package app.content.fetch;

import app.client.core.log.Logger;

public class GenreErrorListener implements b.a.b.s.a {
    public final GenreTask genreTask;

    public GenreErrorListener(GenreTask genreTask) {
        this.genreTask = genreTask;
    }

    @Override
    public void a(b.a.b.x error) {
        Logger.logError(error);
        // The error is set before countDown so GenreTask sees it once await returns.
        genreTask.genreManager.getAsyncWorker().setError(error);
        genreTask.genreManager.getAsyncWorker().countDown();
    }
}
