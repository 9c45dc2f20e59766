package app.auth;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import app.util.Logger;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskRunner {

    public static final int corePoolSize = Integer.MAX_VALUE;
    public static final int maxPoolSize = Integer.MAX_VALUE;
    public static final long keepAliveTime = 10000;
    public static final String TAG = TaskRunner.class.getSimpleName();
    /**
     * Core size equals max size, so each task gets a new thread while threads can be created. Core
     * threads too end after the 10000 ms keep-alive, so idle threads do not pile up.
     */
    public static Executor mExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(maxPoolSize));

    static {
        ((ThreadPoolExecutor) mExecutor).allowCoreThreadTimeOut(true);
    }

    @SuppressLint("NewApi")
    public static <P> void executeTask(AsyncTask<P, ?, ?> asyncTask, boolean autoExecutor, P... o) {
        try {
            if (autoExecutor) {
                asyncTask.executeOnExecutor(mExecutor, o);
            } else {
                asyncTask.execute(o);
            }
            Logger.info("executed");
        } catch (RejectedExecutionException | OutOfMemoryError e) {
            Logger.info("error could not execute " + e.getMessage());
            Logger.error("Could not execute task: " + e.getMessage());
        }
    }
}
