package com.yy.mobile.ui.thirdactionbar;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.live.basic.ELModulesFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ThirdWebBarModuleTest {

    @Before
    public void registerLiveAnchorCores() {
        // The room's SpecialDanmuModule reads IMobileLiveCore when it is made.
        LiveAnchorDarts.register();
    }

    @After
    public void unregisterLiveAnchorCores() {
        LiveAnchorDarts.unregister();
    }

    /** The live room gets the third activity bar module from ELModulesFactory, a new one per room. */
    @Test
    public void liveRoomCreatesTheThirdWebBarModule() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The ycloud start's table gives the entertainment core the room's other modules use.
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy());
        String room = "com.yy.live.livetemplate.LiveComponent";

        Map<String, ?> first = ELModulesFactory.getModulesForComponent(room);
        Map<String, ?> second = ELModulesFactory.getModulesForComponent(room);

        Object module = first.get(ThirdWebBarModule.class.getName());
        assertTrue(module instanceof ThirdWebBarModule);
        assertNotSame(module, second.get(ThirdWebBarModule.class.getName()));
    }
}
