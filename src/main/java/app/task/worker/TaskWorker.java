package app.task.worker;

import app.auth.TaskRunner;
import app.util.Logger;

import java.util.concurrent.CountDownLatch;

/**
 * TaskWorker: Manages, perform & execute {@link WorkerTask} units of work.
 *
 * @param <T> - The type of data
 */
public class TaskWorker<T> {

    public String TAG = Logger.getTag(TaskWorker.class);

    public WorkerTask<T> mAsyncTask;
    public TaskResult<T> mWorkerResult;
    public CountDownLatch mCountDownLatch;
    public int mCountDownLatchSize;

    /**
     * Initialize {@link TaskWorker}
     *
     * @param countDown - The size of the countdown tracker
     */
    public TaskWorker(int countDown) {
        // Only the latch size is stored. The result and latch exist only after prepare, so
        // setError, getResult, isSuccess, countDown and await must not be called before it.
        this.mCountDownLatchSize = countDown;
    }

    public void setError(Exception exception) {
        mWorkerResult.setError(exception);
    }

    public void cancelTask() {

        if (mAsyncTask != null && !mAsyncTask.isFinished()) {
            Logger.log("AsyncTask cancelled");
            // A finished task is skipped. Dropping the reference means the next prepare starts
            // with no task to cancel.
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
    }

    public void countDown() {
        mCountDownLatch.countDown();
    }

    public void await() throws InterruptedException {
        mCountDownLatch.await();
    }

    public TaskResult getResult() {
        return mWorkerResult;
    }

    public boolean isSuccess() {
        return mWorkerResult.isSuccess();
    }

    public void setResult(T data) {
        mWorkerResult.setData(data);
    }

    /**
     * Prepares the worker and executes a new asynchronous task
     *
     * @param task - The task to be executed
     */
    public void execute(WorkerTask<T> task) {
        prepare(task);
        // Both execute variants prepare first, so the previous task is always cancelled before a
        // new one runs.
        TaskRunner.executeTask(task, true);
    }

    /**
     * Prepares the worker and executes a new asynchronous task
     *
     * @param task - The task to be executed
     */
    public void executeParallel(WorkerTask<T> task) {
        prepare(task);
        TaskRunner.executeTask(task, false);
    }

    /**
     * Prepares the async worker for a new asynchronous task
     *
     * @param task - The new asynchronous task to be executed
     */
    public void prepare(WorkerTask<T> task) {

        Logger.log("cancelling all previous tasks");
        // Cancelling first keeps at most one task owned by this worker at a time.
        cancelTask();

        Logger.log("Executing getFrontdoor");
        // A fresh result and latch for every task, so a cancelled task's data or counts never
        // carry over. With a size of 2, await returns after two countDown calls.
        mWorkerResult = new TaskResult<>();
        mCountDownLatch = new CountDownLatch(mCountDownLatchSize);
        mAsyncTask = task;
    }
}
