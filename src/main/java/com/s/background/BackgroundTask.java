package com.s.background;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Base class asynchronous tasks which allow asynchronous execution in a
 * background thread and control over execution in the UI thread.
 *
 * <p>A task is defined by a computation that runs in a background thread and
 * whose result is published in the UI thread. A task is executed calling the
 * {@link #execute(Object[])} method on the {@link java.util.concurrent.ThreadPoolExecutor}
 * returned by {@link #getExecutor()}.
 * During execution, a <tt>BackgroundTask</tt> goes through these steps:</p>
 *
 * <ol>
 * <li>The {@link #onPreExecute()} method, invoked in the calling thread before the
 * task is executed, to perform for example some view inflation.</li>
 * <li>The {@link #doInBackground2(Object[])}, method invoked on the background
 * thread after {@link #onPreExecute()} finishes executing. This
 * step is used to perform background computation that can take a long time to
 * complete.</li>
 * <li>A task can call {@link #publishProgress(Object[])} to stream
 * results to the UI thread. These values are received, in the UI thread, through
 * a call to the {@link #onProgressUpdate(Object[])} method.</li>
 * <li>When the task is in the RUNNING state, it can be cancelled by calling
 * the {@link #cancel(boolean)} method. On success, {@link #onCancelled()}
 * will be invoked on the UI thread.</li>
 * <li>The formerly mentioned {@link #doInBackground2(Object[])} method computes
 * the final result and returns it. This result is processed on the UI thread,
 * in {@link #onPostExecute(Object)}.</li>
 * </ol>
 *
 */
public abstract class BackgroundTask<Params, Progress, Result> {
    /**
     * Shared by every task. Handler's no-argument constructor binds to the looper of the thread
     * that loads this class, so that thread must be the UI thread for the callbacks to run there.
     */
    private static final InternalHandler handler = new InternalHandler();

    private final WorkerCallable<Params, Result> worker;
    private final FutureTask<Result> future;

    /**
     * Volatile because execute runs on the caller's thread while finish runs on the handler's
     * thread. It is never reset to PENDING, so a task runs at most once. A cancelled task stays
     * RUNNING, since only finish sets FINISHED.
     */
    private volatile Status status = Status.PENDING;

    /**
     * Indicates the current status of the task. Each status will be set only once
     * during the lifetime of a task.
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link BackgroundTask#onPostExecute(Object)} has finished.
         */
        FINISHED,
    }

    /** Creates a new asynchronous task. */
    public BackgroundTask() {
        worker = new WorkerCallable<Params, Result>() {
            @Override
            public Result call() throws Exception {
                // Runs on a pool thread. params is assigned in execute before the future is handed
                // to the executor, and that handoff makes the write visible here.
                return doInBackground2(params);
            }
        };

        future = new FutureTask<Result>(worker) {
            @Override
            @SuppressWarnings("unchecked")
            protected void done() {
                Result result = null;
                try {
                    result = get();
                } catch (InterruptedException e) {
                    // An interrupt does not stop the flow: it falls through and posts
                    // MESSAGE_FINISH with a null result.
                    Log.w(getClass().getSimpleName(), e);
                } catch (ExecutionException e) {
                    // A failure in doInBackground2 is rethrown on the pool thread and no message
                    // is posted. Neither onPostExecute nor onCancelled runs, and status stays
                    // RUNNING.
                    throw new RuntimeException("An error occured while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    // Cancellation posts MESSAGE_CANCEL with null data, so the handler must not
                    // read data for this message.
                    handler.obtainMessage(InternalHandler.MESSAGE_CANCEL, new TaskMessage(
                            BackgroundTask.this, (Result[]) null)).sendToTarget();
                    return;
                } catch (Throwable t) {
                    throw new RuntimeException("An error occured while executing doInBackground()",
                            t);
                }

                // The single result is wrapped as a one-element array, which the handler reads
                // back as data[0].
                handler.obtainMessage(InternalHandler.MESSAGE_FINISH, new TaskMessage(BackgroundTask.this,
                        result)).sendToTarget();
            }
        };
    }

    /**
     * Returns <tt>true</tt> if this task was cancelled before it completed
     * normally
     *
     * @return <tt>true</tt> if task was cancelled before it completed
     */
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * Attempts to cancel execution of this task. This attempt will fail if the
     * task has already completed, already been cancelled, or could not be
     * cancelled for some other reason. If successful, and this task has not
     * started when <tt>cancel</tt> is called, this task should never run. If
     * the task has already started, then the <tt>mayInterruptIfRunning</tt>
     * parameter determines whether the thread executing this task should be
     * interrupted in an attempt to stop the task.
     * <p/>
     * <p>After invoking this method, {@link #onCancelled()} will be invoked, and
     * subsequent calls to {@link #isCancelled()} will return <tt>true</tt>.
     * Invoking this method guarantees that {@link #onPostExecute(Object)} is
     * never called. Make sure to invoke this method to properly finalize the
     * task and its resources when it is not longer needed.</p>
     *
     * @param mayInterruptIfRunning <tt>true</tt> if the thread executing this
     *                              task should be interrupted; otherwise, in-progress tasks are allowed
     *                              to complete.
     * @return <tt>false</tt> if the task could not be cancelled, typically
     * because it has already completed normally; <tt>true</tt>
     * otherwise
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    /**
     * Executes the task with the specified parameters. If the task has already
     * been executed, an {@link IllegalStateException} will be thrown.
     *
     * @param params the parameters of the task.
     * @return a reference to this, or null if {@link #getExecutor()} returned no executor
     */
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        // Rejects any second call, including after a cancel or a failed run.
        if (status != Status.PENDING) {
            switch (status) {
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed"
                            + " (a task can be executed only once)");
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
            }
        }

        // Set before onPreExecute, so an execute call nested inside onPreExecute throws.
        status = Status.RUNNING;

        onPreExecute();

        worker.params = params;

        ThreadPoolExecutor executor = getExecutor();
        // With no executor the task never runs and no callback follows. Status is already RUNNING,
        // so this instance cannot be executed again.
        if (executor != null) {
            executor.execute(future);
            return this;
        }

        return null;
    }

    /**
     * This method must return the executor used to execute the background
     * thread. If you want to run multiple background threads concurrently,
     * override this method and return a different executor for different
     * instances of your custom <tt>BackgroundTask</tt>.
     *
     * @return the executor this task is to be executed on
     */
    protected abstract ThreadPoolExecutor getExecutor();

    /**
     * Called on the calling thread before {@link #doInBackground2(Object[])}.
     *
     * @see #onPostExecute(Object)
     * @see #doInBackground2(Object[])
     */
    protected void onPreExecute() {
    }

    /**
     * Override this method to perform a computation on a background thread.
     * The specified parameters are the parameters passed to {@link #execute(Object[])}
     * by the caller of this task.
     * <p/>
     * This method can call {@link #publishProgress(Object[])} to publish updates
     * on the UI thread.
     *
     * @param params the parameters passed to {@link #execute(Object[])} by the
     *               caller of this task.
     * @return a result computed by this task
     * @see #onPreExecute()
     * @see #onPostExecute(Object)
     * @see #publishProgress(Object[])
     */
    protected abstract Result doInBackground2(Params... params);

    /**
     * Runs on the UI thread after {@link #doInBackground2(Object[])}. The
     * specified result is the value returned by {@link #doInBackground2(Object[])}.
     *
     * @param result the result of the operation computed by {@link #doInBackground2(Object[])}
     * @see #onPreExecute()
     * @see #doInBackground2(Object[])
     */
    @SuppressWarnings({"UnusedDeclaration"})
    protected void onPostExecute(Result result) {
    }

    /**
     * Runs on the UI thread after {@link #publishProgress(Object[])} is invoked.
     * The specified values are the values passed to {@link #publishProgress(Object[])}.
     *
     * @param values The values indicating progress
     * @see #publishProgress(Object[])
     */
    @SuppressWarnings({"UnusedDeclaration"})
    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * Runs on the UI thread after this task is cancelled. Invoking this method
     * guarantees that {@link #onPostExecute(Object)} will never be invoked.
     * Implementers must override this method to release any resources/references
     * allocated in the ctor or {@link #onPreExecute()}.
     *
     * @see #cancel(boolean)
     * @see #isCancelled()
     */

    protected void onCancelled() {
    }

    /**
     * This method can be invoked from {@link #doInBackground2(Object[])} to
     * publish updates on the UI thread while the background computation is
     * still running. Each call to this method will trigger the execution of
     * {@link #onProgressUpdate(Object[])} on the UI thread.
     *
     * @param values the progress values to update the UI with
     * @see #onProgressUpdate(Object[])
     * @see #doInBackground2(Object[])
     */
    protected final void publishProgress(Progress... values) {
        // Each call is posted as its own message. onProgressUpdate receives this same array
        // object, so it should not be changed after publishing.
        handler.obtainMessage(InternalHandler.MESSAGE_PROGRESS, new TaskMessage(this,
                values)).sendToTarget();
    }

    /**
     * Called on the handler's thread for MESSAGE_FINISH. onPostExecute gets null if the future
     * reports cancellation. FINISHED is set only after onPostExecute returns, so calling execute
     * from inside it throws the running error.
     */
    protected void finish(Result result) {
        onPostExecute(isCancelled() ? null : result);
        status = Status.FINISHED;
    }

    @SuppressWarnings({"EmptyCatchBlock"})
    private static class InternalHandler extends Handler {
        private static final int MESSAGE_FINISH = 1;
        private static final int MESSAGE_PROGRESS = 2;
        private static final int MESSAGE_CANCEL = 3;

        InternalHandler() {
        }

        @SuppressWarnings({"unchecked"})
        @Override
        public void handleMessage(Message msg) {
            TaskMessage result = (TaskMessage) msg.obj;

            // Messages with any other what value are ignored.
            switch (msg.what) {
                case MESSAGE_CANCEL:
                    result.task.onCancelled();
                    break;
                case MESSAGE_FINISH:
                    // Relies on MESSAGE_FINISH always carrying exactly one element.
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }

    @SuppressWarnings({"RawUseOfParameterizedType"})
    private static class TaskMessage<Data> {
        @SuppressWarnings({"RawUseOfParameterizedType"})
        final BackgroundTask task;
        final Data[] data;

        TaskMessage(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * Holds the execute arguments for the callable. They are set only once, because execute
     * succeeds at most once per task.
     */
    private static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }
}
