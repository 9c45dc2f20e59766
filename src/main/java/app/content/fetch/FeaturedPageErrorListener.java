/*
 * Sends a featured page failure to the page repository's async worker.
 */
package app.content.fetch;

public class FeaturedPageErrorListener extends WorkerErrorListener {

    public FeaturedPageErrorListener(FeaturedPageTask task) {
        super(task.pageRepository.getAsyncWorker());
    }
}
