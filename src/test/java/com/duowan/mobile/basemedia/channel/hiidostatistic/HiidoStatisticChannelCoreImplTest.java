/*
 * Starts the livebasemedia plug-in's entry points so its table registers the channel statistics
 * core. It then checks that a join report reaches the statistics SDK's recorded reports as one
 * times event carrying the sid and the global attribute. Fields snapshot the registered darts
 * classes and the report count when the test instance is made, so tearDown can undo what the test
 * added.
 */
package com.duowan.mobile.basemedia.channel.hiidostatistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.garvato.core.CoreFactory;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasemedia.BasePluginEntryPoint;
import com.yy.mobile.plugin.livebasemedia.PluginEntryPoint;

import com.yy.android.sniper.api.darts.DartsLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HiidoStatisticChannelCoreImplTest {
    /**
     * Taken before the test registers anything; tearDown keeps only these keys.
     */
    private final Set<Class> marketBefore = new HashSet<>(DartsLauncher.mMarket.keySet());
    /**
     * Reports already present; the test expects exactly one more, and tearDown drops every later
     * one.
     */
    private final int reportsBefore = HiidoSDK.instance().reports.size();

    @After
    public void tearDown() {
        List<String> reports = HiidoSDK.instance().reports;
        // Clearing a subList view removes those entries from the SDK's own list.
        reports.subList(reportsBefore, reports.size()).clear();
        // Resets the global attribute so the value set here does not reach later reports.
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).setGlobalAttribute(null);
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
    }

    /**
     * The channel statistics core that the livebasemedia table registers sends a room report (the
     * mic kick-off of the personal card) as a times event, with the top sid and the global
     * attribute as properties.
     */
    @Test
    public void channelReportGoesToTheStatisticsSdk() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(null);
        BasePluginEntryPoint.INSTANCE.dartsInitialize();

        IHiddoStatisticChannelCore core = CoreFactory.getCore(IHiddoStatisticChannelCore.class);
        assertTrue(core instanceof HiidoStatisticChannelCoreImpl);
        core.setGlobalAttribute("tpl=33554533");
        // Sid 54880976 plus "51022" and "0009", which the report must carry space-separated after
        // "times ".
        core.reportJoinEvent(54880976L, "51022", "0009");

        List<String> reports = HiidoSDK.instance().reports;
        assertEquals(reportsBefore + 1, reports.size());
        // The last entry is the one this call added.
        String report = reports.get(reports.size() - 1);
        // Passing the report as the message shows its full text when the check fails.
        assertTrue(report, report.startsWith("times ") && report.contains(" 51022 0009 "));
        assertTrue(report, report.contains("sid=54880976") && report.contains("global=tpl=33554533"));
    }
}
