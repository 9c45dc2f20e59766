package core.auth;

import com.discovery.models.interfaces.api.IAccessToken;

import io.reactivex.subjects.Subject;

/**
 * Who the user is to the content API: the access token and whether a provider signed them in.
 */
public interface TokenProvider {

    IAccessToken getAccessToken();

    IAccessToken getAccessToken(String scope);

    boolean isAuthenticated();

    Subject<Boolean> observeAuthentication();
}
