/*
 * Checks the config behind the expand delay: Publess hands back the config registered for
 * ExpandDelayTimeConfigData, its default delay is 8, and its parser reads follow_alert_time only
 * from the pre_release_bugfix key.
 */
package com.garvato.core.config.model;

import static org.junit.Assert.assertEquals;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.Publess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ExpandDelayTimeConfigTest {

    @Test
    public void configPulledUnderItsNameSetsTheDelayAndABadValueFallsBackToEight() {
        // As ExpandFollowGuideHandler reaches it: the config registered by the data class's initializer.
        BaseConfig<ExpandDelayTimeConfigData> config = Publess.of(ExpandDelayTimeConfigData.class);
        assertEquals("mobyy-room", config.getBssCode());
        assertEquals(8, config.getData().getTimes());

        assertEquals(5, config.dataParser().parse(
                Collections.singletonMap("pre_release_bugfix", "{\"follow_alert_time\":5}")).getTimes());
        // A non-numeric value and a value under another key both leave the default of 8, so the
        // parser falls back instead of failing.
        assertEquals(8, config.dataParser().parse(
                Collections.singletonMap("pre_release_bugfix", "{\"follow_alert_time\":\"soon\"}")).getTimes());
        assertEquals(8, config.dataParser().parse(
                Collections.singletonMap("other_config", "{\"follow_alert_time\":5}")).getTimes());
    }
}
