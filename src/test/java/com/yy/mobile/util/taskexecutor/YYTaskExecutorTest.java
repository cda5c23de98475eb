/*
 * Tests YYTaskExecutor. Tasks given to a queue executor run in submission order. A cancelled
 * delayed head task does not block the task behind it. A task of type IO runs off the main thread.
 * Every result is written from a worker thread and read after a latch wait.
 */
package com.yy.mobile.util.taskexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YYTaskExecutorTest {

    @Test
    public void queueExecutorRunsItsTasksOneAfterAnotherInOrder() throws InterruptedException {
        IQueueTaskExecutor queue = YYTaskExecutor.createQueueExecutor();
        // A synchronized list, because tasks add to it on executor threads while the test thread
        // reads it afterwards.
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(3);
        for (int i = 1; i <= 3; i++) {
            final int n = i;
            queue.execute(new Runnable() {
                @Override
                public void run() {
                    order.add(n);
                    done.countDown();
                }
            }, 0);
        }
        // The latch of 3 makes sure all tasks have run before the order is compared; all three
        // were submitted with delay 0.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(1, 2, 3), order);
    }

    /** A head task withdrawn while it waits out its delay leaves the queue free for the next task. */
    @Test
    public void queueExecutorRunsTheNextTaskAfterItsDelayedHeadIsCancelled() throws InterruptedException {
        IQueueTaskExecutor queue = YYTaskExecutor.createQueueExecutor();
        final CountDownLatch done = new CountDownLatch(1);
        Runnable delayed = new Runnable() {
            @Override
            public void run() {
            }
        };
        // The 60 s delay is far longer than the 5 s wait below, so the latch can only open if the
        // next task no longer waits behind the cancelled one.
        queue.execute(delayed, 60000);
        queue.cancel(delayed);
        queue.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        }, 0);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void ioTaskRunsOffTheMainThread() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // Starts true, so the false check passes only if the task itself wrote the result of
        // isMainThread.
        final boolean[] onMain = {true};
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                onMain[0] = YYTaskExecutor.isMainThread();
                done.countDown();
            }
        }, YYTaskExecutor.TaskType.IO);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(false, onMain[0]);
    }
}
