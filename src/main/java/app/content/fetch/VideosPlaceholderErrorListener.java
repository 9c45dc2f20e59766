package app.content.fetch;

public class VideosPlaceholderErrorListener extends WorkerErrorListener {

    public VideosPlaceholderErrorListener(VideosTaskPlaceholder task) {
        super(task.showManager.getAsyncWorker());
    }
}
