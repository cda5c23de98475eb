package com.yy.mobile.plugin.main;

import static org.junit.Assert.assertTrue;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.yy.mobile.plugin.IMainPluginEntryCore;
import com.yy.mobile.ui.home.FollowCoreImpl;
import com.yy.mobile.ui.home.IFollowCore;
import com.yy.mobile.ui.pop.GuidePopImpl;
import com.yy.mobile.ui.pop.IGuidePop;

import org.junit.After;
import com.yy.mobile.testing.ProgramStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
