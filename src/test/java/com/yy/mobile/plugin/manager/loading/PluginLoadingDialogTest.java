/*
 * Runs PluginLoadingDialog's loader against a host updater that can activate only the main
 * plug-in. setUp registers the union home table, routes RxJava's computation scheduler to a
 * TestScheduler, and installs the updater on the PluginUpdateProxy singleton. Each test calls load
 * with callbacks that append to the same record list as the updater does, so a single string
 * comparison checks both the order of the activations and which callback ran. Retry delays pass
 * only when the test advances the virtual clock.
 */
package com.yy.mobile.plugin.manager.loading;

import static org.junit.Assert.assertEquals;

import com.yy.mobile.homeapi.unionhomeapi.factory.HomeapiunionDartFactoryInject;
import com.yy.mobile.plugin.manager.Plugin;
import com.yy.mobile.plugin.manager.PluginUpdateProxy;
import com.yy.mobile.plugin.manager.CompletingPluginUpdater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Plug-in loading as the union home table (registered by yylib's start) answers it: no context
 * check, the host's updater activates the plug-in, then success runs, or cancel once the retries
 * are spent.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginLoadingDialogTest {

    /**
     * Shared by the updater and the load callbacks, so its toString shows all events in order.
     */
    private final List<String> record = new ArrayList<>();
    /**
     * Virtual clock: delayed work on the computation scheduler runs only when advanceTimeBy is
     * called.
     */
    private final TestScheduler timer = new TestScheduler();

    @Before
    public void setUp() {
        HomeapiunionDartFactoryInject.INSTANCE.init();
        // The handler must be installed before load runs, so any delay the loader schedules uses
        // the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);
        PluginUpdateProxy.INSTANCE.initialize(new CompletingPluginUpdater("host") {
            @Override
            public Completable activePlugin(String pluginId, Map<String, String> reportInfo) {
                record.add("activate " + pluginId);
                // Only the main plug-in's id activates; any other id fails, so the loader goes to
                // its retries.
                return Plugin.Main.getId().equals(pluginId) ? Completable.complete()
                        : Completable.error(new IllegalStateException("no package"));
            }
        });
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so the TestScheduler does not affect later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void anActivatedPluginRunsSuccess() {
        // A null context is passed on purpose: the loader does not check it here.
        PluginLoadingDialog.Companion.createLoader(null).setPlugin(Plugin.Main)
                .load(() -> record.add("success"), () -> record.add("cancel"));

        // The main plug-in's id shows as 20; success runs without advancing the clock, because the
        // first attempt succeeds.
        assertEquals("[activate 20, success]", record.toString());
    }

    @Test
    public void aPluginTheHostCannotActivateRunsCancelAfterThreeRetries() {
        PluginLoadingDialog.Companion.createLoader(null).setPlugin(Plugin.YCloud)
                .load(() -> record.add("success"), () -> record.add("cancel"));
        // Nine seconds of virtual time are enough for every retry delay to elapse.
        timer.advanceTimeBy(9, TimeUnit.SECONDS);

        // One first attempt plus three retries gives four activations of id 21, then cancel runs
        // once.
        assertEquals("[activate 21, activate 21, activate 21, activate 21, cancel]", record.toString());
    }
}
