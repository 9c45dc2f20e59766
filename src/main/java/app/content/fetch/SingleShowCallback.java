package app.content.fetch;

import app.task.cancel.Callback;

import com.discovery.discoverygo.models.api.Show;

/**
 * The first show from the list its href gives; the manager that asked is not needed for it.
 */
public class SingleShowCallback extends FirstItemCallback<Show> {

    public SingleShowCallback(ShowManager manager, Callback<Show> listener) {
        super(listener, "show");
    }
}
