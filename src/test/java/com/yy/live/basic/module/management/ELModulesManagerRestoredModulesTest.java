/*
 * Loads modules through a real ELModulesManager attached to a fragment-based room and checks the
 * outcome. For each RESTORED row, the test sets createModules from ELModulesFactory and
 * priorityModules to the row's modules, starts continueLoadModules, and idles the main looper
 * until the queued load messages have run. It then expects an emptied priority map, no failures,
 * and each module stored with the same context. A second test puts an unknown key ahead of a real
 * module to check that one failure is counted and loading goes on.
 */
package com.yy.live.basic.module.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.ELModulesFactory;
import com.yy.live.basic.ELModulesPriorityFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;
import com.yy.live.module.EntLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ELModulesManagerRestoredModulesTest {

    @Before
    public void registerLiveAnchorCores() {
        // The room's SpecialDanmuModule reads IMobileLiveCore when it is made.
        LiveAnchorDarts.register();
    }

    @After
    public void unregisterLiveAnchorCores() {
        LiveAnchorDarts.unregister();
    }

    /** Modules whose lines in ELModulesFactory were restored once they compiled, by room. */
    private static final String[][] RESTORED = {
            {"com.yy.ceremony.YearCeremonyLiveComponent",
                    "com.yy.live.module.centerWebView.CenterWebModule",
                    "com.yy.live.module.anchorInfoCard.AnchorInfoCardModule",
                    "com.yy.live.module.leftTopWebView.LeftTopWebViewModule",
                    "com.yy.live.module.happyspeed.HappySpeedModule",
                    "com.yy.live.module.approachshow.ApproachShowModule",
                    "com.yy.live.module.earningtopbutton.EarningTopButtonModule",
                    "com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule"},
            {"com.yy.live.livetemplate.LiveComponent",
                    "com.yy.live.module.anchorInfoCard.AnchorInfoCardModule",
                    "com.yy.live.module.leftTopWebView.LeftTopWebViewModule",
                    "com.yy.live.module.happyspeed.HappySpeedModule",
                    "com.yy.live.module.approachshow.ApproachShowModule",
                    "com.yy.live.module.earningtopbutton.EarningTopButtonModule",
                    "com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule"},
    };

    /**
     * An empty Component subclass, enough to be added as a fragment so the module context has a
     * live component.
     */
    public static class Room extends Component {
    }

    /**
     * A room's module manager creates its modules from the factory table in priority order, one
     * per main-looper message; the restored modules are created and attached to the room without
     * failing.
     */
    @Test
    public void managerCreatesRestoredModulesFromTheFactory() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(EntLiveRoom.ycloudEntCore());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (String[] room : RESTORED) {
            Component<?, ?> component = new Room();
            // The room name doubles as the fragment tag; commitNow attaches the fragment before
            // the context is built.
            activity.getSupportFragmentManager().beginTransaction().add(component, room[0]).commitNow();
            ELModuleContext context = new ELModuleContext();
            context.setComponent(component);
            context.setContainer(new FrameLayout(activity));
            // create returns the manager for this room name, cast here to reach its fields.
            ELModulesManager manager = (ELModulesManager) ELModulesManager.create(room[0]);
            manager.initContext(context);

            manager.createModules = ELModulesFactory.getModulesForComponent(room[0]);
            Map<String, Integer> priorities = ELModulesPriorityFactory.getModulePriorities(room[0]);
            // Only the restored modules are loaded (in the room's priority order): the others of the
            // table are covered elsewhere, and those still commented out have no instance.
            priorities.keySet().retainAll(Arrays.asList(room).subList(1, room.length));
            // retainAll on the key set trims the priority map in place. The size check then proves
            // every listed module had a priority: 7 for the first row of 8 names, 6 for the second
            // row of 7.
            assertEquals(room[0], room.length - 1, priorities.size());
            manager.priorityModules = priorities;
            ELModulesManager.continueLoadModules(manager);
            // Running up to ten minutes of looper time lets every queued load step finish before
            // the checks.
            ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);

            // An emptied priority map shows every key was taken off, and zero failures shows each
            // key found its module.
            assertTrue(room[0], manager.priorityModules.isEmpty());
            assertEquals(room[0], 0, manager.failedCount);
            for (int i = 1; i < room.length; i++) {
                ELBasicModule module = (ELBasicModule) manager.modules.get(room[i]);
                assertNotNull(room[i], module);
                // The one context object built above must reach each module.
                assertSame(room[i], context, module.getModuleContext());
            }
        }
    }

    /**
     * In a release build a priority key whose module was never created is dropped as failed, and
     * the modules after it are still created.
     */
    @Test
    public void missingModuleIsSkippedAndLoadingGoesOn() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The release-build path this test needs is chosen by this flag.
        BasicConfig.getInstance().setDebuggable(false);
        DartsApi.init(EntLiveRoom.ycloudEntCore());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] room = RESTORED[1];
        Component<?, ?> component = new Room();
        activity.getSupportFragmentManager().beginTransaction().add(component, room[0]).commitNow();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setContainer(new FrameLayout(activity));
        ELModulesManager manager = (ELModulesManager) ELModulesManager.create(room[0]);
        manager.initContext(context);

        manager.createModules = ELModulesFactory.getModulesForComponent(room[0]);
        // A LinkedHashMap keeps insertion order, so the unknown key at priority 1 is tried before
        // AnchorInfoCardModule at priority 2.
        Map<String, Integer> priorities = new LinkedHashMap<>();
        priorities.put("com.yy.live.module.NoSuchModule", 1);
        priorities.put(room[1], 2);
        manager.priorityModules = priorities;
        ELModulesManager.continueLoadModules(manager);
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);

        assertTrue(manager.priorityModules.isEmpty());
        // One failure for the unknown key, with AnchorInfoCardModule still present, shows that
        // loading continued past the missing module.
        assertEquals(1, manager.failedCount);
        assertNotNull(manager.modules.get(room[1]));
    }
}
