/*
 * Shows that checkAndUpdateFirstStartApp reports a first start until it is called with true: once
 * the stored host version is removed, calls with false and then true both return true, and the
 * next call with false returns false.
 */
package com.yy.mobile.init;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.pref.CommonPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HpInitManagerTest {

    @Test
    public void firstStartOfAVersionHoldsUntilItIsRecorded() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        CommonPref.getInstance().remove(HpInitManager.SP_CURRENT_HOST_VERSION);
        assertTrue(HpInitManager.INSTANCE.checkAndUpdateFirstStartApp(false));
        assertTrue(HpInitManager.INSTANCE.checkAndUpdateFirstStartApp(true));
        assertFalse(HpInitManager.INSTANCE.checkAndUpdateFirstStartApp(false));
    }
}
