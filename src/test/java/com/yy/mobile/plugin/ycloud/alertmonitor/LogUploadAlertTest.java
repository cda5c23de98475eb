package com.yy.mobile.plugin.ycloud.alertmonitor;

import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.logupload.ILogUploadCore;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.FrameworkDartFactoryInject;
import com.yy.mobile.plugin.ycloud.logupload.LogUploadCoreImpl;
import com.yy.mobile.plugin.ycloud.logupload.LogUploadProtocol;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The alert monitor as the ycloud start's log-upload core feeds it: a reply with a non-zero result
 * is an alert, and the second one of a key makes a report that waits for the next send.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadAlertTest {

    private final Set<Class> marketBefore = new HashSet<>();
    private AlertEventManager alerts;
    private final AtomicInteger addsDone = new AtomicInteger();

    @After
    public void tearDown() {
        RxJavaPlugins.setScheduleHandler(null);
        if (alerts != null) {
            RxUtils.dispose(alerts.reportDisposable);
            alerts.clear2();
        }
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
    }

    @Test
    public void secondAbnormalStatusReplyMakesAWaitingReport() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        FrameworkDartFactoryInject.INSTANCE.init();
        marketBefore.addAll(DartsLauncher.mMarket.keySet());
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy());
        LogUploadCoreImpl core = (LogUploadCoreImpl) CoreFactory.getCore(ILogUploadCore.class);
        alerts = core.alertEventManager;
        LogUploadProtocol.PMobLogCollectStatusRsp rsp = new LogUploadProtocol.PMobLogCollectStatusRsp();
        rsp.result = new Uint32(3);
        // The scheduler may run two add tasks side by side, so the second reply waits until the
        // first reply's add task has returned, not only until its count shows.
        RxJavaPlugins.setScheduleHandler(run -> !run.getClass().getSimpleName().equals("AddAlertEventRunnable")
                ? run : () -> {
                    run.run();
                    addsDone.incrementAndGet();
                });

        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(rsp, null));
        waitUntil(() -> addsDone.get() == 1 && alerts.alertEventCounts.size() == 1);
        assertTrue(alerts.waitingReportList.isEmpty());

        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(rsp, null));
        waitUntil(() -> alerts.waitingReportList.size() == 1 && alerts.alertEventCounts.isEmpty()
                && alerts.cachedAlertEvents.isEmpty());
    }

    private interface Check {
        boolean holds();
    }

    /**
     * The manager keeps its books in plain collections on the computation scheduler, so this
     * thread may see its writes late and out of order: each check waits for all it reads.
     */
    private static void waitUntil(Check check) throws InterruptedException {
        for (int i = 0; i < 100 && !check.holds(); i++) {
            Thread.sleep(20);
        }
        assertTrue(check.holds());
    }
}
