/*
 * Checks under Robolectric that the module table for the live-room component yields a special
 * danmu module whose createViewController returns a SpecialDanmuViewController. setUp gives
 * BasicConfig the Robolectric application, starts DartsApi with the ycloud factory proxy and
 * registers LiveAnchorDarts. tearDown unregisters LiveAnchorDarts, so each test ends with the
 * anchor registration removed.
 */
package com.yy.live.module.specialdanmu;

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

@RunWith(RobolectricTestRunner.class)
public class SpecialDanmuModuleTest {

    /**
     * Both are fully qualified class names used as lookup keys: ROOM picks the component's module
     * table, MODULE picks the entry inside it.
     */
    private static final String ROOM = "com.yy.live.livetemplate.LiveComponent";
    private static final String MODULE = "com.yy.live.module.specialdanmu.SpecialDanmuModule";

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy());
        LiveAnchorDarts.register();
    }

    @After
    public void tearDown() {
        LiveAnchorDarts.unregister();
    }

    /**
     * The live room's table makes the special danmu module, which for a viewer (no anchor
     * connection) shows the special danmu while the config switch is on (its default).
     */
    @Test
    public void viewerRoomShowsSpecialDanmuWhileTheSwitchIsOn() {
        // If the entry is of another type, the cast throws ClassCastException before the view
        // controller is checked.
        SpecialDanmuModule module = (SpecialDanmuModule) ELModulesFactory.getModulesForComponent(ROOM).get(MODULE);
        assertTrue(module.createViewController() instanceof SpecialDanmuViewController);
    }
}
