package com.yy.mobile.task;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.duowan.mobile.main.kinds.KindsManager;
import com.garvato.core.rest.handler.NavRestHandler;
import com.garvato.core.rest.handler.RestMatcher;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.baseapi.model.store.PrivacyAllowMiddleware;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.YoungModuleMiddleware;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.store.AbstractStore;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.yy.mobile.ui.utils.router.rest.INavHandler;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The main start's NavRestInit step hands the app's deep-link lists to the nav-rest core of the ycloud table. */
@RunWith(RobolectricTestRunner.class)
public class NavRestStartTest {

    private final Set<Class> processorsBefore = new HashSet<>(AbstractStore.processors.keySet());
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final NavRestHandler handlerBefore = NavRestHandler.instance;
    private final INavHandler navHandlerBefore = PluginRouteFactory.INSTANCE.getNavHandler();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        StartupManager.instance = null;
        StartupManager.steps.clear();
        AbstractStore.processors.keySet().retainAll(processorsBefore);
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        NavRestHandler.instance = handlerBefore;
        PluginRouteFactory.INSTANCE.setNavHandler(navHandlerBefore);
    }

    private static int handled(String link) {
        NavRestHandler handler = NavRestHandler.getInstance();
        int code = handler.matchUri(link);
        return code != RestMatcher.NO_MATCH && handler.getHandler(code) != null ? 1 : 0;
    }

    @Test
    public void startAddsTheAppsDeepLinkListsToTheNavRestCore() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Only the ycloud table (its nav-rest core), on a fresh routing table.
        DartsLauncher.mMarket.clear();
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy());
        NavRestHandler.instance = null;
        // As StartupManagerTest: the kinds modules and the global store as the entry and the yylib start set them.
        KindsManager.init(RuntimeEnvironment.getApplication(), "key", "id").withProxy(true).build();
        KindsManager.registerModuleArray(com.yy.mobile.plugin.main.BuildConfig.moduleKeys);
        List<Middleware> middlewares = new ArrayList<>();
        middlewares.add(new YoungModuleMiddleware());
        middlewares.add(new PrivacyAllowMiddleware());
        YYStore.INSTANCE.configureMiddlewares(middlewares);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        assertEquals(0, handled("garvato://LiveCenter/Url/" + Uri.encode("https://page.example/a")));

        try {
            StartupManager.getInstance().startIfNotStarted();
        } catch (NullPointerException e) {
            // Env.init, after both step phases are set up, needs the uri-provider core (as StartupManagerTest).
        }

        assertEquals(1, handled("garvato://Login/Login"));
        assertEquals(1, handled("garvato://LiveCenter/Url/" + Uri.encode("https://page.example/a")));
        assertEquals(1, handled("yymobile://Web/Features/1/Url/" + Uri.encode("https://page.example/b")));
        assertEquals(0, handled("garvato://Login/NoSuchPage"));
    }
}
