/*
 * Checks ELModulesFactory, which is asked by room class name and returns a module map keyed by
 * module class name. The two live rooms must get TreasureModule and CommonFuncNoticeModule, and
 * the replay room must get TreasureModule. The LiveAnchorDarts cores are registered before each
 * test and removed after it, so module creation finds them without their leaking into other tests.
 */
package com.yy.live.basic;

import static org.junit.Assert.assertTrue;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule;
import com.yy.live.module.treasure.TreasureModule;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;
import com.yy.live.module.EntLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RestoredRoomModulesTest {

    @Before
    public void registerLiveAnchorCores() {
        // The room's SpecialDanmuModule reads IMobileLiveCore when it is made.
        LiveAnchorDarts.register();
    }

    @After
    public void unregisterLiveAnchorCores() {
        LiveAnchorDarts.unregister();
    }

    /**
     * The live rooms get the treasure and common-notice modules from ELModulesFactory under
     * their class names; the replay room gets the treasure module.
     */
    @Test
    public void roomsCreateTreasureAndNoticeModules() {
        // The app context and the DartsApi factory are set up first, because the factory call
        // below hands back module instances.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(EntLiveRoom.ycloudEntCore());
        String[] rooms = {
                "com.yy.ceremony.YearCeremonyLiveComponent",
                "com.yy.live.livetemplate.LiveComponent",
        };
        for (String room : rooms) {
            Map<String, ?> modules = ELModulesFactory.getModulesForComponent(room);
            // The room name is the assertion message, so a failure shows which room lacked the
            // module.
            assertTrue(room, modules.get(TreasureModule.class.getName()) instanceof TreasureModule);
            assertTrue(room, modules.get(CommonFuncNoticeModule.class.getName()) instanceof CommonFuncNoticeModule);
        }
        Map<String, ?> replay = ELModulesFactory.getModulesForComponent(
                "com.yy.mobile.ui.mobilelive.replay.uicore.ReplayLiveComponent");
        assertTrue(replay.get(TreasureModule.class.getName()) instanceof TreasureModule);
    }
}
