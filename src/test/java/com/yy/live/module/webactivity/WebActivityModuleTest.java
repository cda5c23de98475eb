package com.yy.live.module.webactivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.garvato.core.channel.ChannelInfo;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.garvato.core.CoreFactory;
import com.yy.mobile.ui.nativeactivity.IActNativeCore;
import com.yy.live.module.EntLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebActivityModuleTest {

    private static final String KEY = "com.yy.live.module.webactivity.WebActivityModule";

    // The ent-live core table, which holds the common config (act bar on).
    private final EntLiveRoom room = new EntLiveRoom(new plugin_ent_live_core$$$DartsFactory$$$proxy());
    private WebActivityModule module;

    @Before
    public void setUp() {
        // The app's start hands the athena runtime its context (the bars read the screen size).
        // The program's start sets the runtime info.
        com.yy.mobile.testing.ProgramStart.start();
        room.setUp();
        room.noVideoSite();
        // A channel with nobody on the top mic.
        room.inChannel(new ChannelInfo());
    }

    @After
    public void tearDown() {
        if (module != null) {
            module.onEventUnBind();
            module.onDispose();
        }
        room.tearDown();
    }

    /**
     * The live room's table makes the web-activity module, which (the act bar being on) hosts the
     * revenue activity bars; a native activity opened through the ent-live table's native
     * activity core joins the bars' layer, and closing it there takes it away.
     */
    @Test
    public void nativeActivityOpensAndClosesAmongTheRevenueBars() {
        module = room.load(KEY);
        module.onCreate();
        assertNotNull(module.revenueController);
        assertNull(module.webController);
        assertSame(room.container, module.container.getParent());

        View actView = new View(room.activity);
        IActNativeCore nativeCore = CoreFactory.getCore(IActNativeCore.class);
        nativeCore.startActNativeWithView("nativeAct", actView, 100, 60, 1L);
        ShadowLooper.idleMainLooper();

        assertNotNull(module.revenueController.assistant.getActBarByActName("nativeAct"));
        View parent = actView;
        while (parent.getParent() instanceof View && parent != module.container) {
            parent = (View) parent.getParent();
        }
        assertSame(module.container, parent);

        nativeCore.closeActNative("nativeAct");
        ShadowLooper.idleMainLooper();
        assertNull(module.revenueController.assistant.getActBarByActName("nativeAct"));
    }
}
