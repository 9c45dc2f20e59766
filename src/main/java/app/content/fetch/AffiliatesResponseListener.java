package app.content.fetch;

import app.client.core.net.api.model.Response;

import com.discovery.discoverygo.models.api.Affiliate;

import java.util.List;

public class AffiliatesResponseListener implements com.android.volley.Response.Listener<Response<List<Affiliate>>> {
    public final AffiliatesTask affiliatesTask;

    public AffiliatesResponseListener(AffiliatesTask affiliatesTask) {
        this.affiliatesTask = affiliatesTask;
    }

    @Override
    public void onResponse(Response<List<Affiliate>> response) {
        affiliatesTask.affiliateRepository.getAsyncWorker().setResult(response);
        affiliatesTask.affiliateRepository.getAsyncWorker().countDown();
    }
}
