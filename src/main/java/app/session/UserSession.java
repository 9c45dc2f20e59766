/*
 * Holds the session from an authorize redirect's parameter map or from separate values. It keeps
 * only the access token, uuid, affiliate id, hba status and auth session. The refresh token,
 * expiry, api uuid, client id, hashed uuid and token type are accepted but not stored.
 */
package app.session;

import com.discovery.models.interfaces.api.IAccessToken;

import java.util.Map;

/**
 * The entitlement token: who the user is and what the access token lets them watch.
 */
public class UserSession implements IAccessToken {

    public final String mAccessToken;
    public final String mUuid;
    public final String mAffiliateId;
    public final String mHbaStatus;
    public final long mAuthSession;

    /**
     * From the key/value pairs of an authorize redirect.
     */
    public UserSession(Map<String, String> params) {
        // A missing key gives a null string. A missing or non-numeric expires_in or auth_session
        // becomes 0 through toLong.
        this(params.get("access_token"), params.get("refresh_token"), toLong(params.get("expires_in")), params.get("uuid"),
                params.get("affiliate_id"), params.get("api_uuid"), params.get("auth_client_id"), params.get("hashed_uuid"),
                params.get("hba_status"), params.get("token_type"), toLong(params.get("auth_session")));
    }

    public UserSession(String accessToken, String refreshToken, long expiresIn, String uuid, String affiliateId, String apiUuid,
                       String authClientId, String hashedUuid, String hbaStatus, String tokenType) {
        // The auth session is set to 0, the same value as when the server gave no length.
        this(accessToken, refreshToken, expiresIn, uuid, affiliateId, apiUuid, authClientId, hashedUuid, hbaStatus, tokenType, 0);
    }

    public UserSession(String accessToken, String refreshToken, long expiresIn, String uuid, String affiliateId, String apiUuid,
                       String authClientId, String hashedUuid, String hbaStatus, String tokenType, long authSession) {
        mAccessToken = accessToken;
        mUuid = uuid;
        mAffiliateId = affiliateId;
        mHbaStatus = hbaStatus;
        mAuthSession = authSession;
    }

    /**
     * Never throws on bad input, e.g. "3600" gives 3600, while null gives 0 and "abc" gives 0.
     */
    public static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }

    public String getAffiliateId() {
        return mAffiliateId;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getHbaStatus() {
        return mHbaStatus;
    }

    /**
     * How long the signed-in session lasts, in seconds; 0 when the server gave no length.
     */
    public long getAuthSession() {
        return mAuthSession;
    }
}
