package app.content.fetch;

import app.client.core.log.Logger;

public class CategoriesErrorListener implements b.a.b.s.a {
    public final CategoriesTask categoriesTask;

    public CategoriesErrorListener(CategoriesTask categoriesTask) {
        this.categoriesTask = categoriesTask;
    }

    @Override
    public void a(b.a.b.x error) {
        Logger.logError(error);
        // The error is stored before countDown so CategoriesTask finds it when its await returns.
        categoriesTask.showManager.getAsyncWorker().setError(error);
        categoriesTask.showManager.getAsyncWorker().countDown();
    }
}
