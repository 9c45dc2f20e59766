package app.core.platform.services;

import core.auth.TokenProvider;

/**
 * Who the user is to the app's services; EntitlementManager is the one.
 */
public interface AuthManager extends TokenProvider {
}
