package app.content.fetch;

import b.a.b.s.a;
import b.a.b.x;
import app.log.Logger;

public class MessagesErrorListener implements a {

    public final MessagesTask messagesTask;

    public MessagesErrorListener(MessagesTask messagesTask) {
        this.messagesTask = messagesTask;
    }

    @Override
    public void a(x error) {
        Logger.logException(error);
        // The error is recorded first, then the count-down releases MessagesTask's await.
        messagesTask.messagesRepository.getAsyncWorker().setError(error);
        messagesTask.messagesRepository.getAsyncWorker().countDown();
    }
}
