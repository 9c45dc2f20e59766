/*
 * Runs the messages request for MessagesRepository on the repository's async worker. It registers
 * the request through addRequest, blocks until a listener counts the worker down, and then lets
 * the base class build the result. The listeners receive this task so that they can reach the
 * repository and its worker.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.Callback;
import app.task.worker.TaskResult;
import app.task.worker.TaskWorker;
import app.task.worker.WorkerTask;

import app.client.core.net.api.ApiClient;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Messages;

public class MessagesTask extends WorkerTask<Messages> {

    public final MessagesRepository messagesRepository;
    public final Context context;
    public final String messagesHref;

    public MessagesTask(MessagesRepository messagesRepository,
                        TaskWorker worker,
                        Callback<Messages> callback,
                        Context context,
                        String messagesHref) {
        super(worker, callback);
        this.messagesRepository = messagesRepository;
        this.context = context;
        this.messagesHref = messagesHref;
    }

    @Override
    public TaskResult<Messages> doInBackground(Object... params) {
        messagesRepository.addRequest(ApiClient.getMessages(context, messagesHref,
                new MessagesResponseListener(this),
                new MessagesErrorListener(this)));
        try {
            // This is the same worker that fetchMessages runs this task on and that
            // MessagesErrorListener counts down.
            messagesRepository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        // An interruption is logged, keeps the thread's interrupt flag and still falls through to the base result.
        return super.doInBackground(params);
    }
}
