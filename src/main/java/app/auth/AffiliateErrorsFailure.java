package app.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.Logger;

/**
 * Without the error texts the caller still gets an answer: null, which getAffiliateErrorMessage
 * turns into the generic text.
 */
public class AffiliateErrorsFailure implements Response.ErrorListener {
    public final EntitlementManager entitlementManager;
    public final EntitlementManager.ErrorsCallback errorsCallback;

    public AffiliateErrorsFailure(EntitlementManager entitlementManager, EntitlementManager.ErrorsCallback errorsCallback) {
        this.entitlementManager = entitlementManager;
        this.errorsCallback = errorsCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error);
        errorsCallback.onErrors(null);
    }
}
