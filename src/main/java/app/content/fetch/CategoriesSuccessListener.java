package app.content.fetch;

import com.discovery.discoverygo.models.api.Category;

import java.util.List;

public class CategoriesSuccessListener extends WorkerResponseListener<List<Category>> {

    public CategoriesSuccessListener(CategoriesTask task) {
        super(task.showManager.getAsyncWorker());
    }
}
