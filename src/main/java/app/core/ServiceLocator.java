/*
 * Keeps a synchronized registry of one instance per class. AuthManager is seeded at class load
 * with EntitlementManager's instance, and any other type is built on its first get and cached for
 * later calls.
 */
package app.core;

import app.auth.EntitlementManager;
import app.core.platform.services.AuthManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's services, one of each, made on first use; the signed-in user's is EntitlementManager.
 */
public class ServiceLocator {

    public static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(AuthManager.class, EntitlementManager.getInstance());
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                // The type needs a public no-argument constructor; if it lacks one, or
                // construction fails, an IllegalStateException naming the type is thrown and
                // nothing is cached.
                service = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No service " + type.getName(), e);
            }
            SERVICES.put(type, service);
        }
        return (T) service;
    }
}
