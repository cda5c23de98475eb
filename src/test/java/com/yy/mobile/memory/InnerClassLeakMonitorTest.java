/*
 * Exercises InnerClassLeakMonitor with a FragmentActivity subclass whose callback() returns an
 * anonymous object tied to the page. One test watches such a callback with scene 6. It waits until
 * the monitor has attached a lifecycle observer, destroys the page, and expects one report naming
 * the callback and the page. The other test watches with SCENE_ALL, unwatches before the page ends
 * and expects no report. The monitor is a singleton, so each test saves its scene first and
 * restoreScene writes it back.
 */
package com.yy.mobile.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.yy.mobile.config.BasicConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// Run: mvn test -Dtest=InnerClassLeakMonitorTest
@RunWith(RobolectricTestRunner.class)
public class InnerClassLeakMonitorTest {
    /**
     * Public and static so Robolectric can build it. The anonymous class in callback() is created
     * in an instance method, so it keeps a reference to this page as its enclosing instance.
     */
    public static class Page extends FragmentActivity {
        /** A callback as pages hand to requests: an inner class holding the page. */
        Object callback() {
            return new Object() {
            };
        }
    }

    /**
     * Read from the singleton inside each test, before setScene, and written back after the test
     * so later tests see the scene they started with.
     */
    private int sceneBefore;

    @After
    public void restoreScene() {
        InnerClassLeakMonitor.getInstance().setScene(sceneBefore);
    }

    @Test
    public void callbackStillHeldWhenItsPageIsDestroyedIsReported() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        InnerClassLeakMonitor monitor = InnerClassLeakMonitor.getInstance();
        sceneBefore = monitor.scene;
        // The config centre's innerClassLeakOpen value: 6 turns on scenes 2 and 4 (HTTP requests) only.
        monitor.setScene(6);
        // Per these asserts, value 6 enables scene 4 and leaves scene 3 off.
        assertTrue(monitor.isSceneEnabled(4));
        assertFalse(monitor.isSceneEnabled(3));

        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Object callback = controller.get().callback();
        List<Object[]> leaks = new ArrayList<>();
        LifecycleRegistry lifecycle = (LifecycleRegistry) controller.get().getLifecycle();
        // Counted before watch, so the loop below can tell when the monitor's observer has been
        // added to the page's lifecycle.
        int observersBefore = lifecycle.getObserverCount();
        monitor.watch(callback, (key, owner) -> leaks.add(new Object[]{key, owner}), true);
        // The owner is looked for on a worker thread, then observed on the main thread.
        for (int i = 0; i < 500 && lifecycle.getObserverCount() == observersBefore; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Driving the page to destroyed is what the observer reacts to. idleFor then advances the
        // main looper by 100 ms so tasks posted with a short delay also run before the asserts.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(1, leaks.size());
        assertSame(callback, leaks.get(0)[0]);
        // The reported owner must be the very page that was destroyed, not just an object equal to
        // it.
        assertSame(controller.get(), (LifecycleOwner) leaks.get(0)[1]);
    }

    @Test
    public void callbackUnwatchedBeforeItsPageEndsIsNotReported() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        InnerClassLeakMonitor monitor = InnerClassLeakMonitor.getInstance();
        sceneBefore = monitor.scene;
        monitor.setScene(InnerClassLeakMonitor.SCENE_ALL);

        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Object callback = controller.get().callback();
        List<Object> leaks = new ArrayList<>();
        monitor.watch(callback, (key, owner) -> leaks.add(key), true);
        // Waits until watch has put the callback into observerMap, so unwatch below has an entry
        // to remove.
        for (int i = 0; i < 500 && !monitor.observerMap.containsKey(callback); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The request finished and let its callback go.
        monitor.unwatch(callback);
        // Waits for the entry to be gone before the page is destroyed, so the destroy has nothing
        // left to report for this callback.
        for (int i = 0; i < 500 && monitor.observerMap.containsKey(callback); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // An empty list shows the destroy produced no report for the unwatched callback.
        assertTrue(leaks.isEmpty());
    }
}
