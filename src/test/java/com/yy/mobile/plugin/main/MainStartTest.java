package com.yy.mobile.plugin.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.yy.mobile.plugin.IMainPluginEntryCore;
import com.yy.mobile.ui.home.FollowCoreImpl;
import com.yy.mobile.ui.home.IFollowCore;
import com.yy.mobile.ui.pop.GuidePopImpl;
import com.yy.mobile.ui.pop.IGuidePop;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.log.MLog;

import org.junit.After;
import com.yy.mobile.testing.ProgramStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    /**
     * The main plug-in's start drives its own base entry point, whose Darts step registers the
     * main and mainapi tables.
     */
    @Test
    public void startRegistersMainAndMainapiTables() {
        ProgramStart.start();

        assertTrue(DartsApi.getDartsNullable(IFollowCore.class) instanceof FollowCoreImpl);
        assertTrue(DartsApi.getDartsNullable(IGuidePop.class) instanceof GuidePopImpl);
        // The start enters the main plug-in's entry core, which starts the message manager: the
        // message core is made with no page open.
        assertTrue("the entry core was entered", DartsApi.queryDartsDone(IMainPluginEntryCore.class));
        assertTrue("the message core was made", DartsApi.queryDartsDone(IMessageNotifyCenterCore.class));
    }

    /**
     * The host's centre-tab action, through its plug-in door, reaches the main plug-in's delay task,
     * which asks the tiny-video config (off) and sends the camera preview (开播) action on.
     */
    @Test
    public void centerTabActionSendsTheCameraPreviewAction() throws Exception {
        ProgramStart.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        SmallProxy.startAction3(new Intent("CENTER_TAB_CLICK_LISTENER"), host);
        shadowOf(Looper.getMainLooper()).idle();

        // The program's file log: the camera preview action came back through the host's door.
        MLog.flushLogs();
        String log = new String(Files.readAllBytes(Paths.get(MLog.getLatestLogPath())), StandardCharsets.UTF_8);
        assertTrue(log.contains("dispatcher: action=START_ACTION_MOBILE_LIVE"));
    }
}
