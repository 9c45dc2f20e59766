package app.content.fetch;

import app.client.core.log.Logger;

public class LiveStreamsErrorListener implements b.a.b.s.a {
    public final LiveStreamsTask liveStreamsTask;

    public LiveStreamsErrorListener(LiveStreamsTask liveStreamsTask) {
        this.liveStreamsTask = liveStreamsTask;
    }

    @Override
    public void a(b.a.b.x error) {
        Logger.logError(error);
        // The error goes on videoRepository's worker before countDown, so LiveStreamsTask sees it
        // on waking.
        liveStreamsTask.videoRepository.getAsyncWorker().setError(error);
        liveStreamsTask.videoRepository.getAsyncWorker().countDown();
    }
}
