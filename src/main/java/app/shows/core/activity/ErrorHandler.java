package app.shows.core.activity;

import app.errors.ErrorType;

import java.util.Map;

/**
 * A host activity that shows its fragments' errors and reacts to a lost session.
 */
public interface ErrorHandler {

    void showAndTrackErrorView(ErrorType type, String message, Map<String, String> extraTrackingData, String trackingPrefixOverride);

    void showErrorView(ErrorType type, String message, Map<String, String> extraTrackingData);

    void trackError(ErrorType type);

    void onSessionInvalidated();
}
