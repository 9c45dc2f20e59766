package app.content.fetch;

import app.client.core.net.api.model.Response;
import app.task.cancel.Callback;

import java.util.List;

/**
 * Answers a lookup of one item from the list its href gives: the first item, or an error when
 * there is none.
 *
 * @param <T> - The type of the item
 */
public class FirstItemCallback<T> implements Callback<Response<List<T>>> {
    public final Callback<T> listener;
    public final String itemName;

    public FirstItemCallback(Callback<T> listener, String itemName) {
        this.listener = listener;
        this.itemName = itemName;
    }

    @Override
    public void onSuccess(Response<List<T>> items) {
        if (items.getData() == null || items.getData().isEmpty()) {
            listener.onError(new Exception("No " + itemName + " found"));
        } else {
            listener.onSuccess(items.getData().get(0));
        }
    }

    @Override
    public void onError(Exception error) {
        listener.onError(error);
    }

    @Override
    public void onCancelled() {
        listener.onCancelled();
    }
}
