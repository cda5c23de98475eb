package com.baidu.searchbox.valrelin.entrance.init.hiido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.listener.ActAdditionListener;
import com.yy.hiidostatis.defs.obj.Act;
import com.yy.mobile.perf.taskexecutor.IYYTaskExecutor;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The entrance's start (preInitialize's analytics step) launches the statistics SDK with the
 * entrance's app key, and every MBSDK_DO report gets the room, the host's version and the entry
 * source added.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsLaunchTest {

    @Test
    public void entranceStartLaunchesTheStatisticsSdk() throws Exception {
        ProgramStart.start();

        List<String> reports = HiidoSDK.instance().reports;
        assertTrue(reports.toString(), reports.contains("appStart " + HiidoStatisticHelper.getAppKey() + " uid=0"));
        // The entrance's and the mini library's starts each add the room and the host to MBSDK_DO reports.
        List<Map<String, String>> additions = new ArrayList<>();
        for (ActAdditionListener listener : HiidoSDK.instance().actAdditionListeners) {
            if (listener.getAct() == Act.MBSDK_DO) {
                additions.add(listener.getAdditionMap());
            }
        }
        assertEquals(2, additions.size());
        for (Map<String, String> addition : additions) {
            assertEquals("0", addition.get("sid"));
            // The built-in host's version is its package's.
            assertEquals("1.0.0", addition.get("host_ver"));
            assertTrue(addition.containsKey("entry_src"));
        }
    }

    @Test
    public void aDelayedTaskTheSdkWithdrawsDoesNotRun() throws Exception {
        ProgramStart.start();

        IYYTaskExecutor executor = (IYYTaskExecutor) HiidoSDK.instance().getOptions().taskExecutor;
        CountDownLatch ran = new CountDownLatch(1);
        Runnable task = ran::countDown;
        executor.executeDelayed(task, 1000);
        executor.removeTask(task);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertFalse(ran.await(1, TimeUnit.SECONDS));
    }
}
