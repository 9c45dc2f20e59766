package app.content.fetch;

import app.client.core.net.api.model.Response;

import com.android.volley.Response.Listener;
import com.discovery.discoverygo.models.api.Category;

import java.util.List;

/**
 * A show's clip categories come as a list page; the task's result is its items.
 */
public class CategoriesSuccessListener implements Listener<Response<List<Category>>> {
    public final CategoriesTask categoriesTask;

    public CategoriesSuccessListener(CategoriesTask categoriesTask) {
        this.categoriesTask = categoriesTask;
    }

    @Override
    public void onResponse(Response<List<Category>> response) {
        categoriesTask.showManager.getAsyncWorker().setResult(response.getData());
        categoriesTask.showManager.getAsyncWorker().countDown();
    }
}
