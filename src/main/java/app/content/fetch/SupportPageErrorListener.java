package app.content.fetch;

import app.client.core.log.Logger;

public class SupportPageErrorListener implements b.a.b.s.a {
    public final SupportPageTask supportPageTask;

    public SupportPageErrorListener(SupportPageTask supportPageTask) {
        this.supportPageTask = supportPageTask;
    }

    @Override
    public void a(b.a.b.x error) {
        Logger.logError(error);
        // Stores the error before countDown so SupportPageTask finds it when await returns.
        supportPageTask.pageRepository.getAsyncWorker().setError(error);
        supportPageTask.pageRepository.getAsyncWorker().countDown();
    }
}
