/*
 * Puts a recording IThunderReportCore into the Darts market and checks that stopping reports
 * pauses the Thunder report rather than stopping it. tearDown resets the minlib state and restores
 * the market as it was.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import static org.junit.Assert.assertEquals;

import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IThunderReportCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.minlib.MiniLibState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The report utils pair the Thunder report with the views that start and stop reporting.
 */
@RunWith(RobolectricTestRunner.class)
public class UBCReportUtilsTest {

    /**
     * A copy of the whole market, so tearDown restores replaced entries as well as removing added
     * ones.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    /**
     * Names of the fake core's calls, in call order.
     */
    private final List<String> report = new ArrayList<>();

    @After
    public void tearDown() {
        MiniLibState.INSTANCE.reset();
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void stopReportingPausesTheThunderReport() {
        // A fake core that logs each of its five methods by name when called.
        DartsLauncher.mMarket.put(IThunderReportCore.class, new Darts<>(false, () -> new IThunderReportCore() {
            @Override public void start() { report.add("start"); }
            @Override public void stop() { report.add("stop"); }
            @Override public void pause() { report.add("pause"); }
            @Override public void resume() { report.add("resume"); }
            @Override public void release() { report.add("release"); }
        }));

        UBCReportUtils.INSTANCE.stopReporting();

        // Only pause was called: neither stop nor release.
        assertEquals("[pause]", report.toString());
    }
}
