/*
 * Reaches PerformanceConfigData through Publess.of and checks its business code and its default
 * data. It also checks how the data parser handles a valid PerformanceConfig JSON and an input
 * that does not parse.
 */
package com.garvato.core.qos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.Publess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PerformanceConfigTest {

    @Test
    public void qosConfigReachedThroughItsInitializerParsesPercentageAndKeepsDefaultsOnBadJson() {
        // As QosConfigController reaches it: Publess.of loads PerformanceConfigData$$Initializer.
        BaseConfig<PerformanceConfigData> config = Publess.of(PerformanceConfigData.class);
        assertEquals("mobyy-base", config.getBssCode());
        // Before any parse, the data holds the default QoS percentage of 0.
        assertEquals(0, config.getData().mQosPercentage);

        // The parser reads the map entry under PerformanceConfig. PerfCollectConfig is kept as the
        // raw string {} rather than being parsed further.
        PerformanceConfigData parsed = config.dataParser().parse(Collections.singletonMap("PerformanceConfig",
                "{\"QosPercentage\":30,\"LogLevel\":3,\"PerfCollectConfig\":\"{}\"}"));
        assertEquals(30, parsed.mQosPercentage);
        assertEquals(3, parsed.mLogLevel);
        assertEquals("{}", parsed.mPerfCollectConfig);
        // mUncatchMonitor is true even though the JSON leaves it out, so true is its default.
        assertEquals(true, parsed.mUncatchMonitor);

        // Input that is not JSON gives default values rather than an exception: a percentage of 0
        // and no collect config.
        PerformanceConfigData bad = config.dataParser().parse(Collections.singletonMap("PerformanceConfig", "not json"));
        assertEquals(0, bad.mQosPercentage);
        assertNull(bad.mPerfCollectConfig);
    }
}
