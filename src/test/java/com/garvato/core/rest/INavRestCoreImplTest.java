package com.garvato.core.rest;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garvato.core.CoreFactory;
import com.garvato.core.rest.handler.NavRestHandler;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallCloseWeb_EventArgs;
import com.yy.mobile.ui.utils.rest.LikeLampApiList;
import com.yy.mobile.ui.utils.rest.base.INavRestCore;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.yy.mobile.ui.utils.router.rest.INavHandler;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Links routed by the nav-rest core of the ycloud table: the ent-live start adds its api lists, and
 * the route factory's handler runs the api whose module and tag the link names.
 */
@RunWith(RobolectricTestRunner.class)
public class INavRestCoreImplTest {

    private Disposable subscription;
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final NavRestHandler handlerBefore = NavRestHandler.instance;
    private final INavHandler navHandlerBefore = PluginRouteFactory.INSTANCE.getNavHandler();

    @After
    public void tearDown() {
        subscription.dispose();
        NavRestHandler.instance = handlerBefore;
        PluginRouteFactory.INSTANCE.setNavHandler(navHandlerBefore);
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void linkRunsTheApiOfItsModuleAndTagOnly() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy());
        INavRestCore core = CoreFactory.getCore(INavRestCore.class);
        // A fresh routing table handed to the route factory, as the core does when it is made, so
        // that api lists earlier tests added (a wildcard module among them) are out of the way.
        NavRestHandler.instance = null;
        PluginRouteFactory.INSTANCE.setNavHandler(NavRestHandler.getInstance());
        core.addApis(new LikeLampApiList().getList());
        List<Object> closes = new ArrayList<>();
        subscription = RxBus.getDefault().register(IChannelTurntableClient_onJsCallCloseWeb_EventArgs.class).subscribe(closes::add);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(activity, "garvato://LikeLamp/TryMoreInfo");
        ShadowLooper.idleMainLooper();
        assertEquals(1, closes.size());

        // A tag no api holds is not supported: nothing runs.
        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(activity, "garvato://LikeLamp/NoSuchPage");
        ShadowLooper.idleMainLooper();
        assertEquals(1, closes.size());
    }
}
