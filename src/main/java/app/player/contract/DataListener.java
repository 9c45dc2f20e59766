package app.player.contract;

import android.content.Context;

import java.util.List;

/**
 * Hears what a pagination loads: a page of items or one object, the end of the pages, an error.
 */
public interface DataListener<T> {

    void onListLoaded(List<T> data);

    void onSuccess(T data);

    void onNoNextUrl();

    void onError(Exception error);

    void onCancelled();

    /**
     * The context to load with; null once the listener's screen is gone, which stops the load.
     */
    Context getContext();
}
