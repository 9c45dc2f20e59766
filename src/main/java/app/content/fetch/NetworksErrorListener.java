package app.content.fetch;

import b.a.b.s.a;
import b.a.b.x;
import app.log.Logger;

public class NetworksErrorListener implements a {

    public final NetworksTask networksTask;

    public NetworksErrorListener(NetworksTask networksTask) {
        this.networksTask = networksTask;
    }

    @Override
    public void a(x error) {
        Logger.logException(error);
        // The error is stored before counting down so NetworksTask sees it once its await returns.
        networksTask.networkManager.getAsyncWorker().setError(error);
        networksTask.networkManager.getAsyncWorker().countDown();
    }
}
