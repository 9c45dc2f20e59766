package app.content.fetch;

import app.client.core.log.Logger;

public class VideosErrorListener implements b.a.b.s.a {
    public final VideosTask videosTask;

    public VideosErrorListener(VideosTask videosTask) {
        this.videosTask = videosTask;
    }

    @Override
    public void a(b.a.b.x error) {
        Logger.logError(error);
        // Set before countDown so VideosTask sees the error after await returns.
        videosTask.videoRepository.getAsyncWorker().setError(error);
        videosTask.videoRepository.getAsyncWorker().countDown();
    }
}
