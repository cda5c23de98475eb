/*
 * Runs the ycloud and livebasemedia starts so the Darts tables yield the viewer-loss core. It then
 * checks which tip the core shows on a TextView as play status and the stored show counts change.
 * Play status and the three stored counts are cleared before and after each test. The Darts market
 * keeps only the keys it had when the test instance was made.
 */
package com.duowan.mobile.basemedia.watchlive.loss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.host.ExampleHost;
import com.garvato.core.CoreFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasemedia.BasePluginEntryPoint;
import com.yy.mobile.plugin.livebasemedia.PluginEntryPoint;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.util.pref.CommonPref;

import com.yy.android.sniper.api.darts.DartsLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ViewerLossCoreImplTest {
    /**
     * Keys present when JUnit makes this test instance, before the test registers its tables.
     */
    private final Set<Class> marketBefore = new HashSet<>(DartsLauncher.mMarket.keySet());

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The @After method also runs first, so a count left by an earlier run cannot shift which
        // call shows the feedback tip.
        clearPlayStatusAndCounts();
    }

    @After
    public void clearPlayStatusAndCounts() {
        VideoPlayStatusEventHandlerImpl.getInstance().clearPlayStatusMap();
        CommonPref.getInstance().remove(ViewerLossCoreImpl.SP_SHOW_COUNT);
        CommonPref.getInstance().remove(ViewerLossCoreImpl.SP_FEEDBACK_SHOW_COUNT);
        CommonPref.getInstance().remove(ViewerLossCoreImpl.SP_FEEDBACK_DAY);
        // Drops every table key registered since marketBefore was taken.
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
    }

    /**
     * The viewer-lost tip of the livebasemedia table: hidden with no stream playing; with one, the
     * clarity tip, and every fourth tip of the day the feedback tip.
     */
    @Test
    public void lossTipsShowClarityThenFeedbackEveryFourthTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The yylib bundle's ycloud start (the statistics core the tips report to), then livebasemedia's.
        com.yy.mobile.plugin.ycloud.PluginEntryPoint.INSTANCE.initialize(new ExampleHost(activity));
        // ycloud's entry and Darts starts come before livebasemedia's, in that order.
        com.yy.mobile.plugin.ycloud.BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        PluginEntryPoint.INSTANCE.initialize(null);
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        IViewerLossCore core = CoreFactory.getCore(IViewerLossCore.class);
        TextView tips = new TextView(activity);

        // No stream is playing yet, so the tip stays hidden.
        core.showLossTips(tips);
        assertEquals(View.GONE, tips.getVisibility());

        // One stream marked PLAYING is what lets the core show a tip at all.
        VideoPlayStatusEventHandlerImpl.getInstance().notifyPlayStatusChanged(new VideoPlayInfo(1001L), VideoPlayStatus.PLAYING);
        // With the counts cleared, these three shows all give the clarity tip text.
        for (int i = 1; i <= 3; i++) {
            core.showLossTips(tips);
            assertEquals(View.VISIBLE, tips.getVisibility());
            assertTrue(tips.getText().toString(), tips.getText().toString().startsWith("当前网络较弱"));
        }
        // The next show gives the feedback tip text; the one after returns to the clarity tip.
        core.showLossTips(tips);
        assertTrue(tips.getText().toString(), tips.getText().toString().startsWith("网络还不给力"));
        core.showLossTips(tips);
        assertTrue(tips.getText().toString().startsWith("当前网络较弱"));
    }
}
