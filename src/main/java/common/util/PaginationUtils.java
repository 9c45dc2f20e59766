package common.util;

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
}
