/*
 * Checks BackgroundTask's threading and its run-once rules with a Count task. Each callback
 * records the thread it ran on in events, the work runs on a single-thread pool, and runPool
 * drains that pool and then the main looper, so every posted callback has run before the asserts.
 */
package com.s.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * One thread, so tasks run one at a time in submission order. runPool shuts the pool down,
     * which is possible because JUnit builds a fresh pool for each test method.
     */
    private final ThreadPoolExecutor pool =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /** Counts to its parameter, publishing each step; a negative parameter cancels itself. */
    private class Count extends BackgroundTask<Integer, Integer, String> {
        ThreadPoolExecutor executor = pool;

        @Override
        protected ThreadPoolExecutor getExecutor() {
            return executor;
        }

        private String thread() {
            // The test runs on the main looper's thread and the pool thread has no looper, so
            // myLooper() tells the two apart.
            return Looper.myLooper() == Looper.getMainLooper() ? "main" : "pool";
        }

        @Override
        protected void onPreExecute() {
            events.add("pre " + thread());
        }

        @Override
        protected String doInBackground2(Integer... params) {
            events.add("background " + thread());
            // With a negative count the task cancels itself and the loop publishes nothing. It
            // still returns "counted -1", and the test expects that value never to reach
            // onPostExecute; only onCancelled is called.
            if (params[0] < 0) {
                cancel(false);
            }
            for (int i = 1; i <= params[0]; i++) {
                publishProgress(i);
            }
            return "counted " + params[0];
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            events.add("progress " + values[0] + " " + thread());
        }

        @Override
        protected void onPostExecute(String result) {
            events.add(result + " " + thread());
        }

        @Override
        protected void onCancelled() {
            events.add("cancelled " + thread());
        }
    }

    private void runPool() throws InterruptedException {
        // Shutting down before awaiting lets awaitTermination return once the queued work
        // finishes. The main looper is idled last because the progress and result callbacks are
        // posted there from the pool thread.
        pool.shutdown();
        pool.awaitTermination(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsInBackgroundAndReportsOnTheMainThreadOnce() throws InterruptedException {
        Count task = new Count();
        assertSame(task, task.execute(2));
        runPool();
        assertEquals(List.of("pre main", "background pool", "progress 1 main", "progress 2 main",
                "counted 2 main"), events);
        assertEquals("Cannot execute task: the task has already been executed (a task can be executed only once)",
                assertThrows(IllegalStateException.class, () -> task.execute(1)).getMessage());
    }

    @Test
    public void cancelledTaskGetsOnCancelledAndNoResult() throws InterruptedException {
        Count task = new Count();
        task.execute(-1);
        runPool();
        assertEquals(List.of("pre main", "background pool", "cancelled main"), events);
        // After a cancellation the refusal uses the already-running message, not the
        // already-executed one.
        assertEquals("Cannot execute task: the task is already running.",
                assertThrows(IllegalStateException.class, () -> task.execute(1)).getMessage());
    }

    @Test
    public void withoutExecutorNothingRuns() throws InterruptedException {
        Count task = new Count();
        task.executor = null;
        // Without an executor, execute returns null; onPreExecute has already run on the main
        // thread, and doInBackground2 never runs.
        assertNull(task.execute(1));
        runPool();
        assertEquals(List.of("pre main"), events);
    }
}
