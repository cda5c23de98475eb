/*
 * Checks StartupMonitorImpl.getBootTime against the old-user flag in the global YYStore. With the
 * flag false it returns 0. With the flag true, the first call for a key returns the time since
 * StartupMonitor's ad start time and the next call returns 0.
 */
package com.yy.mobile.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_IsOldUserAction;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.start.StartupMonitor;

import com.yy.mobile.model.Middleware;
import com.yy.mobile.baseapi.model.store.PrivacyAllowMiddleware;
import com.yy.mobile.baseapi.model.store.YoungModuleMiddleware;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupMonitorImplTest {

    @Test
    public void bootTimeIsMeasuredOnceForAnOldUserAndNeverForANewOne() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // As DelayPrimaryTask.initYYStore sets up the global store.
        List<Middleware> middlewares = new ArrayList<>();
        middlewares.add(new YoungModuleMiddleware());
        middlewares.add(new PrivacyAllowMiddleware());
        YYStore.INSTANCE.configureMiddlewares(middlewares);
        YYStore.INSTANCE.dispatch(new YYState_IsOldUserAction(false));
        // A new user gets 0 even before any start time is set.
        assertEquals(0L, StartupMonitorImpl.INSTANCE.getBootTime("boot_new_user"));

        YYStore.INSTANCE.dispatch(new YYState_IsOldUserAction(true));
        // The ad start is put 2500 ms in the past, so the first reading must be at least 2500. The
        // 60000 upper bound leaves room for a slow run.
        StartupMonitor.INSTANCE.setMAdStartTime(System.currentTimeMillis() - 2500);
        try {
            long first = StartupMonitorImpl.INSTANCE.getBootTime("boot_to_home");
            assertTrue(String.valueOf(first), first >= 2500 && first < 60000);
            // The second call for the same key returns 0, which shows the measurement is taken
            // only once.
            assertEquals(0L, StartupMonitorImpl.INSTANCE.getBootTime("boot_to_home"));
        } finally {
            // StartupMonitor is a shared singleton, so the start time is reset in finally even
            // when an assertion fails.
            StartupMonitor.INSTANCE.setMAdStartTime(0);
        }
    }
}
