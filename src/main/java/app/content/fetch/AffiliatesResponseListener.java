/*
 * A response listener for one affiliates page, bound to its AffiliatesTask's worker through the
 * shared base class.
 */
package app.content.fetch;

import app.client.core.net.api.model.Response;

import com.discovery.discoverygo.models.api.Affiliate;

import java.util.List;

public class AffiliatesResponseListener extends WorkerResponseListener<Response<List<Affiliate>>> {

    public AffiliatesResponseListener(AffiliatesTask task) {
        super(task.mWorker);
    }
}
