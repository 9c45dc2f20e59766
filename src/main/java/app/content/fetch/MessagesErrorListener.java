/*
 * On a failed messages request, stores the error on the repository's async worker and then counts
 * it down, so the error is in place when MessagesTask's wait ends.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.Logger;

public class MessagesErrorListener implements Response.ErrorListener {

    public final MessagesTask messagesTask;

    public MessagesErrorListener(MessagesTask messagesTask) {
        this.messagesTask = messagesTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error);
        messagesTask.messagesRepository.getAsyncWorker().setError(error);
        messagesTask.messagesRepository.getAsyncWorker().countDown();
    }
}
