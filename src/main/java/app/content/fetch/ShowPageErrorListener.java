package app.content.fetch;

public class ShowPageErrorListener extends WorkerErrorListener {

    public ShowPageErrorListener(ShowPageTask task) {
        super(task.showManager.getAsyncWorker());
    }
}
