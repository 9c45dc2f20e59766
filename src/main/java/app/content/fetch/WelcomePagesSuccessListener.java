package app.content.fetch;

import com.android.volley.Response;
import com.discovery.discoverygo.models.api.WelcomePages;

import java.util.List;

public class WelcomePagesSuccessListener implements Response.Listener<List<WelcomePages>> {
    public final WelcomePagesTask welcomePagesTask;

    public WelcomePagesSuccessListener(WelcomePagesTask welcomePagesTask) {
        this.welcomePagesTask = welcomePagesTask;
    }

    @Override
    public void onResponse(List<WelcomePages> response) {
        welcomePagesTask.startupManager.getAsyncWorker().setResult(response);
        welcomePagesTask.startupManager.getAsyncWorker().countDown();
    }
}
