package app.content.fetch;

import b.a.b.s.a;
import b.a.b.x;
import app.log.Logger;

public class VideoStreamErrorListener implements a {

    public final VideoStreamTask videoStreamTask;

    public VideoStreamErrorListener(VideoStreamTask videoStreamTask) {
        this.videoStreamTask = videoStreamTask;
    }

    @Override
    public void a(x error) {
        Logger.logException(error);
        // The error is stored before the count-down so the waiting VideoStreamTask sees it as soon
        // as await returns.
        videoStreamTask.videoRepository.getAsyncWorker().setError(error);
        videoStreamTask.videoRepository.getAsyncWorker().countDown();
    }
}
