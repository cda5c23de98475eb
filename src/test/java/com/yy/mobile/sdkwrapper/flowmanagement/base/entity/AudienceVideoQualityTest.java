package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudienceVideoQualityTest {

    /** Quality names longer than two characters are cut to two; shorter ones stay. */
    @Test
    public void shortNameKeepsTwoCharacters() {
        assertEquals("蓝光", new AudienceVideoQuality(4, "蓝光4M", true).getShortName());
        assertEquals("高清", new AudienceVideoQuality(2, "高清", true).getShortName());
    }
}
