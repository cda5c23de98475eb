/*
 * Checks that the live-room entry point's postInitialize asks the plug-in updater to activate the
 * game plug-in only once five seconds have passed on the IO scheduler. The test replaces RxJava's
 * IO scheduler with a TestScheduler and installs an updater that records each activated id, so
 * virtual time alone decides when activation runs. tearDown drains the main looper, resets the
 * RxJava hooks and puts back the proxy's earlier updater.
 */
package com.baidu.searchbox.valrelin.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.plugin.manager.Plugin;
import com.yy.mobile.plugin.manager.PluginUpdateProxy;
import com.yy.mobile.plugin.manager.CompletingPluginUpdater;

import org.junit.After;
import com.yy.mobile.testing.PluginScreen;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class LiveroomPluginEntryPointTest {
    // The plug-in mode's framework, in which the game plug-in is not active yet; put back after.
    @Rule
    public final PluginScreen screen = new PluginScreen();
    /**
     * Read when the test instance is built, before the test installs its recording updater, so
     * tearDown can restore this one by reflection.
     */
    private final Object updaterBefore = ReflectionHelpers.getField(PluginUpdateProxy.INSTANCE, "pluginUpdater");

    @After
    public void tearDown() {
        // The activation ends on the main thread; only then does NextPluginLoader start a new one.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the TestScheduler hook so later tests get the real IO scheduler again.
        RxJavaPlugins.reset();
        ReflectionHelpers.setField(PluginUpdateProxy.INSTANCE, "pluginUpdater", updaterBefore);
    }

    @Test
    public void postInitializeActivatesTheGamePluginFiveSecondsLater() {
        screen.open();
        TestScheduler io = new TestScheduler();
        // Every IO scheduler request now returns this TestScheduler, so delayed work runs only
        // when the test advances its clock.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        List<String> activated = new ArrayList<>();
        PluginUpdateProxy.INSTANCE.initialize(new CompletingPluginUpdater("test") {
            @Override
            public Completable activePlugin(String pluginId, Map<String, String> reportInfo) {
                // Records the id and completes at once, so activation succeeds without any real
                // plug-in work.
                activated.add(pluginId);
                return Completable.complete();
            }
        });

        PluginEntryPoint.INSTANCE.postInitialize(null);
        // At 4 of the 5 seconds the delay has not elapsed, so nothing may be activated yet.
        io.advanceTimeBy(4, TimeUnit.SECONDS);
        assertTrue(activated.isEmpty());

        io.advanceTimeBy(1, TimeUnit.SECONDS);
        // The fifth second reaches the delay; exactly one activation, for the game plug-in, is
        // expected.
        assertEquals(Collections.singletonList(Plugin.BdGame.getId()), activated);
    }
}
