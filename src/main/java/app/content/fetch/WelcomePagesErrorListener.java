package app.content.fetch;

import app.client.core.log.Logger;

public class WelcomePagesErrorListener implements b.a.b.s.a {
    public final WelcomePagesTask welcomePagesTask;

    public WelcomePagesErrorListener(WelcomePagesTask welcomePagesTask) {
        this.welcomePagesTask = welcomePagesTask;
    }

    @Override
    public void a(b.a.b.x error) {
        Logger.logError(error);
        // Uses the startup manager's worker, which StartupTask also waits on. The error is set
        // before countDown.
        welcomePagesTask.startupManager.getAsyncWorker().setError(error);
        welcomePagesTask.startupManager.getAsyncWorker().countDown();
    }
}
