/*
 * Reports an expanded curated list's failure to its page repository's async worker.
 */
package app.content.fetch;

public class ExpandedCuratedListErrorListener extends WorkerErrorListener {

    public ExpandedCuratedListErrorListener(ExpandedCuratedListTask task) {
        super(task.pageRepository.getAsyncWorker());
    }
}
