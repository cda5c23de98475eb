/*
 * Checks that with only the Robolectric application as context, where no mock config is present,
 * parseMockConfig returns null.
 */
package com.garvato.core.mock;

import static org.junit.Assert.assertNull;

import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XmlParseUtilTest {

    @Test
    public void missingMockConfigGivesNoMocks() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        assertNull(XmlParseUtil.Companion.parseMockConfig());
    }
}
