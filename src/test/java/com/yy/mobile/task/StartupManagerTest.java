package com.yy.mobile.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.main.kinds.KindsManager;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.PrivacyAllowMiddleware;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.YoungModuleMiddleware;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.store.AbstractStore;
import com.yy.mobile.baseapi.event.EntLiveGetCoreEvent;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.rapidboot.RapidBoot;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupManagerTest {

    private final Set<Class> processorsBefore = new HashSet<>(AbstractStore.processors.keySet());
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // The next start makes the StartupManager afresh, with new steps; the store processors
        // this start registered (the home pages' multi-line one) go with it.
        StartupManager.instance = null;
        StartupManager.steps.clear();
        AbstractStore.processors.keySet().retainAll(processorsBefore);
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void firstPhaseRunsAtStartAndTheRestWhenTheEntLiveCoreArrives() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // No plug-in's table is registered here: tables other tests left would bring in cores
        // (garvato_core's) whose configs and http client this start's test does not set up.
        DartsLauncher.mMarket.clear();
        // the A/B kinds and the main plug-in's kinds modules are set up before the start, as its entry does
        KindsManager.init(RuntimeEnvironment.getApplication(), "key", "id").withProxy(true).build();
        KindsManager.registerModuleArray(com.yy.mobile.plugin.main.BuildConfig.moduleKeys);
        // As DelayPrimaryTask.initYYStore sets up the global store.
        List<Middleware> middlewares = new ArrayList<>();
        middlewares.add(new YoungModuleMiddleware());
        middlewares.add(new PrivacyAllowMiddleware());
        YYStore.INSTANCE.configureMiddlewares(middlewares);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RapidBoot.ticker.clear();
        RapidBoot.ticker.begin();

        StartupManager manager = StartupManager.getInstance();
        try {
            manager.startIfNotStarted();
        } catch (NullPointerException e) {
            // Env.init, after both step phases are set up, needs the uri-provider core, which no
            // service table of this build registers yet.
        }

        assertTrue(RapidBoot.ticker.pairs.containsKey("StepHostStoreInit"));
        assertTrue(RapidBoot.ticker.pairs.containsKey("YlinkInit"));
        assertTrue(RapidBoot.ticker.pairs.containsKey("NavRestInit"));
        // The second phase waits for the ent-live core.
        assertFalse(RapidBoot.ticker.pairs.containsKey("DbManagerInit"));
        assertFalse(RapidBoot.ticker.pairs.containsKey("ReportUnCatchCrash"));

        RxBus.getDefault().post(new EntLiveGetCoreEvent());

        assertTrue(RapidBoot.ticker.pairs.containsKey("StepInitImageAndRequestManager"));
        assertTrue(RapidBoot.ticker.pairs.containsKey("DbManagerInit"));
        assertTrue(RapidBoot.ticker.pairs.containsKey("CoreManagerDelayInit"));
        assertTrue(RapidBoot.ticker.pairs.containsKey("ReportUnCatchCrash"));
    }
}
