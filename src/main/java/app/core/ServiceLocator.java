package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's shared services, one of each type, made on first use.
 */
public class ServiceLocator {

    public static final Map<Class<?>, Object> sServices = new HashMap<>();

    public static synchronized <T> T get(Class<T> type) {
        Object service = sServices.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No service " + type.getName(), e);
            }
            sServices.put(type, service);
        }
        return type.cast(service);
    }
}
