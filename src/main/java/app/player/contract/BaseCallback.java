/*
 * Default DataListener that only logs each callback, so subclasses override just the events they
 * handle. A null list logs a count of 0, and null data logs the text null instead of throwing.
 */
package app.player.contract;

import app.util.Logger;

import java.util.List;

public abstract class BaseCallback<T> implements DataListener<T> {

    public final String TAG = Logger.getTag(getClass());

    @Override
    public void onListLoaded(List<T> data) {
        Logger.info(String.format("onSuccess(%d)", data == null ? 0 : data.size()));
    }

    @Override
    public void onSuccess(T data) {
        Logger.info(String.format("onSuccess(%s)", data == null ? "null" : data.toString()));
    }

    @Override
    public void onNoNextUrl() {
        Logger.warn("onNoNextUrl");
    }

    @Override
    public void onError(Exception error) {
        Logger.error(String.format("onSuccess(%s)", error.getMessage()));
    }

    @Override
    public void onCancelled() {
        Logger.warn("onCancelled");
    }
}
