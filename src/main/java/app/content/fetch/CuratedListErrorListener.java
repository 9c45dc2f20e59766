package app.content.fetch;

import b.a.b.s.a;
import b.a.b.x;
import app.log.Logger;

public class CuratedListErrorListener implements a {

    public final CuratedListTask2 curatedListTask2;

    public CuratedListErrorListener(CuratedListTask2 curatedListTask2) {
        this.curatedListTask2 = curatedListTask2;
    }

    @Override
    public void a(x error) {
        Logger.logException(error);
        // Reports through episodesLoadTask's worker, which is the one CuratedListTask2 awaits. The
        // error is set before the count-down.
        curatedListTask2.episodesLoadTask.getAsyncWorker().setError(error);
        curatedListTask2.episodesLoadTask.getAsyncWorker().countDown();
    }
}
