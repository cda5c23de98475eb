/*
 * Checks that the replay route reaches the plug-in loader. It runs the program start and the
 * livebasebiz entry point with an ExampleHost. It then replaces SmallProxy's implementation with a
 * dynamic proxy that records each loadPlugin id and answers false to every boolean method, so no
 * plug-in counts as loaded. Navigating the replay URI through ARouter must then ask for exactly
 * one load, of Plugin.BdGame. The original implementation, read reflectively when the instance is
 * built, is put back in tearDown.
 */
package com.yy.mobile.livebasebiz.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.baidu.searchbox.host.ExampleHost;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.init.PluginInitImpl;
import com.yy.mobile.livebasebiz.component.UnionBaseViewingRoom;
import com.yy.mobile.plugin.livebasebiz.PluginEntryPoint;
import com.yy.mobile.plugin.livebasebiz.templateconfig.BizViewingRoomNew;
import com.yy.mobile.plugin.manager.Plugin;
import com.yy.mobile.small.ISmall;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.start.ParallelInit;

import com.yy.mobile.testing.ProgramStart;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionReplayPageProviderTest {

    /**
     * Read through reflection from the static field "impl" before the test replaces it.
     */
    private final Object smallBefore = ReflectionHelpers.getStaticField(SmallProxy.class, "impl");

    @After
    public void tearDown() {
        // Puts the original implementation back so other tests do not see the recording proxy.
        ReflectionHelpers.setStaticField(SmallProxy.class, "impl", smallBefore);
    }

    /**
     * The livebasebiz start loads the basebizunionimpl route table: the replay link runs its
     * business service, which has the host load the replay (BdGame) plug-in while it is not loaded.
     */
    @Test
    public void replayLinkFromTheStartsRouteTableLoadsTheReplayPlugin() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The program's start (context, version, router, the start's step runner).
        Application app = ProgramStart.start();
        PluginEntryPoint.INSTANCE.initialize(new ExampleHost(activity));
        // The entry point must have marked plugin_live_biz_init ready before the route can be
        // used.
        assertTrue(PluginInitImpl.INSTANCE.isPluginReady("plugin_live_biz_init"));

        // The host's plug-in runtime: nothing loaded; load requests are written down.
        final List<String> loads = new ArrayList<>();
        SmallProxy.setImpl((ISmall) Proxy.newProxyInstance(ISmall.class.getClassLoader(), new Class[]{ISmall.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("loadPlugin")) {
                        // The first argument of loadPlugin is the plug-in id, as the final
                        // assertion compares it.
                        loads.add((String) args[0]);
                    }
                    // A proxy must return a non-null value for a primitive boolean, so boolean
                    // methods get a boxed false; all others get null.
                    return method.getReturnType() == boolean.class ? (Object) false : null;
                }));

        // The activity is the navigation context, and vid=5 is passed in the query.
        ARouter.getInstance().build("garvato://Settings/replayVideoV2?vid=5").navigation(activity);

        // Exactly one load shows that the route asked for the plug-in once.
        assertEquals(1, loads.size());
        assertEquals(Plugin.BdGame.getId(), loads.get(0));
    }
}
