package com.garvato.core.config.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppBasicsConfigTest {

    @Test
    public void aSwitchSentAsTextSkipsOnlyThatSetting() {
        // The app basics as the config centre hands them over, one switch sent as "true".
        Map<String, String> config = new HashMap<>();
        config.put("HappyCampTip", "{\"visible\":\"true\"}");
        config.put("ForceBindPhone", "{\"switch\":\"1\"}");

        AppBasicsData data = new AppBasicsConfig$Parser().parse(config);

        assertEquals(0, data.mShowHappyCampTip);
        assertEquals(1, data.mForceBindPhone);
    }
}
