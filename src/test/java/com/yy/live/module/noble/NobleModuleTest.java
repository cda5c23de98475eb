package com.yy.live.module.noble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.noble.NNobleProtocol;
import com.garvato.core.noble.NobleUtil;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.yy.live.module.EntLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NobleModuleTest {

    private static final String KEY = "com.yy.live.module.noble.NobleModule";

    // The ent-live core table, which holds the noble and identity cores.
    private final EntLiveRoom room = new EntLiveRoom(new plugin_ent_live_core$$$DartsFactory$$$proxy());
    private NobleModule module;

    @Before
    public void setUp() {
        room.setUp();
        room.noVideoSite();
        // A channel with nobody on the top mic.
        room.inChannel(new ChannelInfo());
    }

    @After
    public void tearDown() {
        if (module != null) {
            module.onDispose();
        }
        room.tearDown();
    }

    /**
     * The live room's table makes the noble module with its layer and controllers; a noble change
     * notify saying the user may upgrade shows the level tip pointing to the noble centre.
     */
    @Test
    public void upgradeNotifyShowsTheLevelTip() {
        module = room.load(KEY);
        assertSame(room.container, module.nobleContainer.getParent());
        assertNotNull(module.effectController);
        assertNotNull(module.shoutigController);

        NNobleProtocol.PNobleChangeNotify notify = new NNobleProtocol.PNobleChangeNotify();
        notify.changeType = new Uint32(2);
        notify.newType = new Uint32(3);
        RxBus.getDefault().post(notify);
        ShadowLooper.idleMainLooper();

        TextView tips = module.nobleContainer.findViewById(R.id.tv_noble_level_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("您已具备" + NobleUtil.getTitle(3) + "升级条件，请前往贵族中心升级吧", tips.getText().toString());
    }

    /**
     * A second upgrade notify while the first tip is still up keeps the tip for its own duration:
     * the first notify's hide (due 5 s after it) does not hide the second tip.
     */
    @Test
    public void secondNotifyKeepsTheTipForItsOwnDuration() {
        module = room.load(KEY);
        NNobleProtocol.PNobleChangeNotify notify = new NNobleProtocol.PNobleChangeNotify();
        notify.changeType = new Uint32(2);
        notify.newType = new Uint32(3);
        RxBus.getDefault().post(notify);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        RxBus.getDefault().post(notify);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertFalse(module.levelChangeTipsController.isHidden());
    }
}
