package core;

/**
 * Base of the app's long-lived managers.
 */
public abstract class BaseManager {
}
