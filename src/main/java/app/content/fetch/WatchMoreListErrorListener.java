/*
 * Records a failed watch-more request on the page repository's worker.
 */
package app.content.fetch;

public class WatchMoreListErrorListener extends WorkerErrorListener {

    public WatchMoreListErrorListener(WatchMoreListTask task) {
        super(task.pageRepository.getAsyncWorker());
    }
}
