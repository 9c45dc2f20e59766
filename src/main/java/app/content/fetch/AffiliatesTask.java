package app.content.fetch;

import android.content.Context;

import app.task.cancel.Callback;
import app.task.worker.TaskResult;
import app.task.worker.TaskWorker;
import app.task.worker.WorkerTask;

import app.client.core.net.api.ApiClient;
import app.client.core.net.api.model.Response;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Affiliate;

import java.util.List;

/**
 * Loads the affiliate list for AffiliateRepository and blocks on the task's own worker until a
 * listener reports.
 */
public class AffiliatesTask extends WorkerTask<Response<List<Affiliate>>> {

    public final AffiliateRepository affiliateRepository;
    public final Context context;
    public final String affiliatesHref;

    public AffiliatesTask(AffiliateRepository affiliateRepository,
                          TaskWorker worker,
                          Callback<Response<List<Affiliate>>> callback,
                          Context context,
                          String affiliatesHref) {
        super(worker, callback);
        this.affiliateRepository = affiliateRepository;
        this.context = context;
        this.affiliatesHref = affiliatesHref;
    }

    @Override
    public TaskResult<Response<List<Affiliate>>> doInBackground(Object... params) {
        // Queue first, then wait. The response or error listener counts down the same worker that
        // await blocks on.
        affiliateRepository.addRequest(ApiClient.getAffiliates(context, affiliatesHref,
                new AffiliatesResponseListener(this),
                new AffiliatesErrorListener(this)));
        try {
            mWorker.await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        // This is reached after a listener reports, or after an interruption, which keeps the thread's interrupt flag.
        return super.doInBackground(params);
    }
}
