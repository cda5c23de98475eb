/*
 * Starts the whole program once through ProgramStart.start and then checks the visible results.
 * Both plug-in entry points are initialised, the startup steps have run, the live plug-in is
 * ready, and the full viewing room is registered for upgrade. Each listed core interface is
 * available from CoreFactory. A garvato deep link, once the router is idled, starts
 * SettingActivity. A page's share call ends in a system chooser whose send intent carries the
 * shared text.
 */
package com.baidu.searchbox.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.luckybag.ILuckyBagCore;
import com.garvato.core.medal.IMedalCenterCore;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.pay.ILivePluginPayCore;
import com.garvato.core.pay.IMoneyQueryCore;
import com.garvato.core.pk.IPkProtocolCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.user.IUserCore;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.entlive.component.UnionFullViewingRoom;
import com.yy.mobile.init.PluginInitImpl;
import com.yy.mobile.task.StartupManager;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.testing.RouterStart;
import com.yy.mobile.ui.setting.SettingActivity;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The whole program from the example host's one start: the entrance, then the yylib and liveroom
 * bundles start; their cores answer, a deep link opens a main plug-in page, and a page's share
 * reaches the host's share kit.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostTest {

    @Test
    public void theHostsStartBringsUpTheWholeProgram() throws Exception {
        ProgramStart.start();

        assertTrue(com.baidu.searchbox.valrelin.yylib.NpsPluginEntryPoint.INSTANCE.hasInit);
        assertTrue(com.baidu.searchbox.valrelin.liveroom.NpsPluginEntryPoint.INSTANCE.hasInit);
        // The main start's startup steps ran; the ent-live start upgraded the room.
        assertTrue(StartupManager.getInstance().started.get());
        assertTrue(PluginInitImpl.INSTANCE.isPluginReady("plugin_live_init"));
        assertTrue(ViewingRoomProcessor.getInstance().upgradeRooms.contains(UnionFullViewingRoom.class));
        // Eleven core interfaces; each failure message is the interface's name, so a missing core
        // is named in the report.
        for (Class<?> core : new Class<?>[]{IEntCore.class, IUserCore.class, ISubscribeCore.class, ILoginCore.class,
                IGiftCore.class, INNobleCore.class, IMedalCenterCore.class, ILuckyBagCore.class, IMoneyQueryCore.class,
                ILivePluginPayCore.class, IPkProtocolCore.class}) {
            assertNotNull(core.getName(), CoreFactory.getCore(core));
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Routing does not finish within navigation; RouterStart's idle lets it run to the point
        // where the activity is started.
        ARouter.getInstance().build(Uri.parse("garvato://PersonalCenter/Setting")).navigation(activity);
        new RouterStart().idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());

        // The page's JS ui.share: the host's share kit starts the system's share chooser.
        new Share().invoke("{\"title\":\"T\",\"content\":\"C\",\"shareUrl\":\"https://page.example/s\"}", activity, null, null);
        // The chooser is started from work posted to the main looper, so the looper is idled
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the content, one space and the share URL; the title "T" does not appear in
        // it.
        assertEquals("C https://page.example/s", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
