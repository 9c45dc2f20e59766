package app.content.fetch;

import b.a.b.s.a;
import b.a.b.x;
import app.log.Logger;

public class AffiliatesErrorListener implements a {

    public final AffiliatesTask affiliatesTask;

    public AffiliatesErrorListener(AffiliatesTask affiliatesTask) {
        this.affiliatesTask = affiliatesTask;
    }

    @Override
    public void a(x error) {
        Logger.logException(error);
        // The error is set before counting down so AffiliatesTask finds it when its await returns.
        affiliatesTask.affiliateRepository.getAsyncWorker().setError(error);
        affiliatesTask.affiliateRepository.getAsyncWorker().countDown();
    }
}
