package common.util;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.components.data.pagination.Pagination;
import app.task.cancel.Callback;

public class PaginationUtils {

    /**
     * Fails at once through the callback.
     */
    public static void deliverError(String message, Callback<?> callback) {
        callback.onError(new Exception(message));
    }

    /**
     * Lets scrolling the list to its end load the pagination's next page; a missing list is left
     * alone.
     */
    public static void attach(RecyclerView recyclerView, Pagination<?> pagination) {
        if (recyclerView != null && pagination != null) {
            recyclerView.addOnScrollListener(pagination.createScrollListener(recyclerView.getLayoutManager()));
        }
    }

    /**
     * Puts the value into the fragment's arguments, creating them when it has none.
     */
    public static void putArgument(String key, Parcelable value, Fragment fragment) {
        Bundle arguments = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        arguments.putParcelable(key, value);
        fragment.setArguments(arguments);
    }
}
