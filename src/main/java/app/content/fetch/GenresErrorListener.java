/*
 * Reports a failed genres load to the genre manager's async worker.
 */
package app.content.fetch;

public class GenresErrorListener extends WorkerErrorListener {

    public GenresErrorListener(GenresTask task) {
        super(task.genreManager.getAsyncWorker());
    }
}
