/*
 * Checks how PluginUpdateProxy retries plug-in activation against FlakyUpdater, an updater that
 * fails a set number of times before it succeeds. Each test installs its own updater on the shared
 * proxy singleton, calls activePluginWithRetry, and then reads what the updater recorded. The
 * recorded retryTime values show the attempt number the proxy reports to each call. The error
 * returned shows whether the retries ended in success or ran out.
 */
package com.yy.mobile.plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class PluginUpdateProxyTest {

    /** Fails activePlugin until the given attempt, recording the retryTime each attempt reports. */
    static class FlakyUpdater extends CompletingPluginUpdater {
        /**
         * One entry per activePlugin call, in call order, so its size is the number of attempts.
         */
        final List<String> retryTimes = new ArrayList<>();
        /**
         * The attempt, counted from 1, on which activation first succeeds; Integer.MAX_VALUE means
         * it never does.
         */
        final int succeedAt;

        FlakyUpdater(int succeedAt) {
            super("flaky");
            this.succeedAt = succeedAt;
        }

        @Override
        public Completable activePlugin(String pluginId, Map<String, String> reportInfo) {
            // Records null when no report map is passed, so attempts are still counted.
            retryTimes.add(reportInfo == null ? null : reportInfo.get("retryTime"));
            // Recording comes before this check, so with succeedAt 3 the first and second calls
            // fail and the third completes.
            return retryTimes.size() >= succeedAt ? Completable.complete() : Completable.error(new IllegalStateException("not yet"));
        }

        @Override
        public Single<Map<String, List<String>>> parsePluginDependency() {
            // Never emits a dependency map, so these tests pass only if activation with retry does
            // not wait for one; a wait would end in the 5-second timeout.
            return Single.never();
        }
    }

    @Test
    public void activeRetriesReportTheAttemptNumberUntilOneSucceeds() {
        FlakyUpdater updater = new FlakyUpdater(3);
        // The proxy is a singleton, so each test installs its own updater before it calls the
        // proxy.
        PluginUpdateProxy.INSTANCE.initialize(updater);

        // blockingGet waits up to 5 seconds and returns null if the Completable completes, or the
        // error if it fails.
        Throwable error = PluginUpdateProxy.INSTANCE.activePluginWithRetry(0, 5, "livebasebiz").blockingGet(5, TimeUnit.SECONDS);

        assertEquals(null, error);
        // Two failures and then a success use 3 attempts; the remaining retries of the 5 allowed
        // are not used.
        assertEquals(3, updater.retryTimes.size());
        // Attempts are reported counting from "1", not from "0".
        assertEquals("1", updater.retryTimes.get(0));
        assertEquals("3", updater.retryTimes.get(2));
    }

    @Test
    public void activeGivesUpAfterRetryCountPlusOneAttempts() {
        // A threshold that is never reached, so every attempt fails.
        FlakyUpdater updater = new FlakyUpdater(Integer.MAX_VALUE);
        PluginUpdateProxy.INSTANCE.initialize(updater);

        Throwable error = PluginUpdateProxy.INSTANCE.activePluginWithRetry(0, 2, "livebasebiz").blockingGet(5, TimeUnit.SECONDS);

        assertNotNull(error);
        // A retry count of 2 gives 1 first attempt plus 2 retries, so 3 calls before the error is
        // returned.
        assertEquals(3, updater.retryTimes.size());
    }
}
