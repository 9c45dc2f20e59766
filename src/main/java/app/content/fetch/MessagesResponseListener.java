package app.content.fetch;

import com.discovery.discoverygo.models.api.Messages;

/**
 * Keeps the loaded messages on their repository, for getMessage, and releases the waiting task.
 */
public class MessagesResponseListener extends WorkerResponseListener<Messages> {
    public final MessagesTask messagesTask;

    public MessagesResponseListener(MessagesTask task) {
        super(task.messagesRepository.getAsyncWorker());
        this.messagesTask = task;
    }

    @Override
    public void onResponse(Messages response) {
        messagesTask.messagesRepository.mMessages = response;
        super.onResponse(response);
    }
}
