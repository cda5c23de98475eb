/*
 * Gets the audience simulation from the core factory and checks it through its public calls.
 * Asking before any data exists, or adding a negative duration, throws AudienceException. After
 * two segments are added, the count at the end of the last one equals its target and stays there.
 * The factory table map is copied before the test and restored after it, because DartsApi.init
 * changes that shared static state.
 */
package com.garvato.core.mobilelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.core.CoreFactory;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The replay's audience count, simulated by the core the ent-live core table gives. */
@RunWith(RobolectricTestRunner.class)
public class AudienceSimulationImplTest {

    private IAudienceSimulation simulation;
    /**
     * The snapshot is taken at construction, before the test registers its tables, so tearDown can
     * undo them.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @After
    public void tearDown() {
        simulation.clean();
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void countReachesEachSegmentsTargetAndNoDataIsAnError() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy());
        simulation = CoreFactory.getCore(IAudienceSimulation.class);
        // Cleared first so that data left over from other tests cannot satisfy the no-data check.
        simulation.clean();
        try {
            simulation.getAudienceCountAt(5);
            fail("no audience data yet");
        } catch (AudienceException expected) {
        }
        try {
            simulation.addAudienceData(0, -1, 10);
            fail("a negative duration is refused");
        } catch (AudienceException expected) {
        }

        simulation.addAudienceData(0, 10, 100);
        simulation.addAudienceData(10, 10, 40);

        // The segments cover 0 to 10 and 10 to 20, so clock 19 is the last second of the second
        // segment, where the count reaches its target of 40.
        assertEquals(40, simulation.getAudienceCountAt(19));
        assertTrue(simulation.getAudienceCountAt(3) >= 0);
        // After the last segment the count holds at its end.
        assertEquals(simulation.getAudienceCountAt(19), simulation.getAudienceCountAt(300));
    }
}
