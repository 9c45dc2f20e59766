/*
 * Volley success listener that passes the parsed affiliate error texts straight to the
 * ErrorsCallback; AffiliateErrorsFailure handles the failure side by passing null.
 */
package app.auth;

import com.android.volley.Response;
import com.discovery.discoverygo.models.api.AffiliateErrors;

public class AffiliateErrorsCallback implements Response.Listener<AffiliateErrors> {
    public final EntitlementManager entitlementManager;
    public final EntitlementManager.ErrorsCallback errorsCallback;

    public AffiliateErrorsCallback(EntitlementManager entitlementManager, EntitlementManager.ErrorsCallback errorsCallback) {
        this.entitlementManager = entitlementManager;
        this.errorsCallback = errorsCallback;
    }

    @Override
    public void onResponse(AffiliateErrors errors) {
        errorsCallback.onErrors(errors);
    }
}
