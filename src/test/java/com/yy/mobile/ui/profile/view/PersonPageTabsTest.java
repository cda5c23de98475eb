/*
 * Opens the person page's small-video and replay tabs the way the router would, and checks that
 * each tab's view tree holds the list widget it is expected to show. A path is resolved through
 * the registered main route table. The destination fragment is then built with its no-argument
 * constructor and added to a fresh Robolectric FragmentActivity. Before either tab is opened, the
 * test must set the app context, register the route table, and initialise Darts with the
 * garvato_core and ycloud factories. Afterwards DartsLauncher.mMarket is put back to the contents
 * it had when the test instance was built, and ARouter's Warehouse is cleared.
 */
package com.yy.mobile.ui.profile.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.core.PluginRouteCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$main;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** The person page's small-video and replay tabs, as the main route table names them, open as their lists. */
@RunWith(RobolectricTestRunner.class)
public class PersonPageTabsTest {
    /**
     * Copied when the test instance is constructed, before the test's DartsApi.init adds its
     * tables. JUnit makes one instance per test, so this copy is that test's starting state.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @After
    public void clearRoutes() throws Exception {
        // Clear followed by putAll refills the same map object that DartsLauncher holds, rather
        // than swapping in a new one.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    /**
     * The fragment is created reflectively, so the destination class needs a public no-argument
     * constructor. commitNow attaches it synchronously, and idling the main looper runs whatever
     * work was posted during creation before the caller inspects the view.
     */
    private static Fragment open(String path) throws Exception {
        Postcard card = new Postcard(path, "PersonPage");
        LogisticsCenter.completion(card);
        Fragment tab = (Fragment) card.getDestination().getConstructor().newInstance();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    @Test
    public void smallVideoAndReplayTabsShowTheirLists() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The table the main start's Autowired hands to ARouter.addPluginRouteMap.
        PluginRouteCenter.register(new ARouter$$PluginInitalizer$$main(), RuntimeEnvironment.getApplication());
        // The small-video and replay cores the tabs ask (garvato_core's table, as the main start registers
        // it) and the ent signalling core they send through (the ycloud start's).
        DartsApi.init(new garvato_core$$$DartsFactory$$$proxy(), new ycloud$$$DartsFactory$$$proxy());

        SmallVideoFragment videos = (SmallVideoFragment) open("/PersonPage/SmallVideo");
        // The view's string form is used as the failure message, so a failure shows what was built
        // instead.
        assertTrue(String.valueOf(videos.getView()), contains(videos.getView(), RecyclerView.class));

        ReplayFragment replays = (ReplayFragment) open("/PersonPage/Replay");
        assertTrue(String.valueOf(replays.getView()), contains(replays.getView(), HolderDetectorRecycleView.class));
    }

    /**
     * A depth-first search that is true when the view itself or any descendant is an instance of
     * type. A null view matches neither check and gives false.
     */
    private static boolean contains(android.view.View view, Class<?> type) {
        if (type.isInstance(view)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (contains(group.getChildAt(i), type)) return true;
        }
        return false;
    }
}
