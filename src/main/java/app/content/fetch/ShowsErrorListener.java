package app.content.fetch;

public class ShowsErrorListener extends WorkerErrorListener {

    public ShowsErrorListener(ShowsTask task) {
        super(task.showManager.getAsyncWorker());
    }
}
