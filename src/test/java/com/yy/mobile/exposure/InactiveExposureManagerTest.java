/*
 * Checks how InactiveExposureManager spends its daily popup quota. A config with popCount 1 and
 * condition 1 is put in, then canShowEntry is asked about a type-3 entry and a PICTURE entry, and
 * the shown count in CommonPref is read after each. setUp resets CommonPref's singleton so each
 * test starts from fresh preferences.
 */
package com.yy.mobile.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.exposure.bean.ConditionConfigInfo;
import com.yy.mobile.exposure.bean.HomePageEnter;
import com.yy.mobile.exposure.bean.HomePageEnterInfo;
import com.yy.mobile.util.pref.CommonPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InactiveExposureManagerTest {

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        CommonPref.instance = null;
    }

    @Test
    public void onlyPictureAndVideoEntriesUseTheDailyPopupQuota() {
        InactiveExposureManager manager = InactiveExposureManager.Companion.getInstance();
        HomePageEnter enter = new HomePageEnter();
        enter.setPopCount(1);
        enter.setCondition(1);
        ConditionConfigInfo config = new ConditionConfigInfo();
        config.setHomePageEnter(enter);
        manager.putConfigInfo(config);

        HomePageEnterInfo entry = new HomePageEnterInfo();
        entry.setType(3);
        manager.setHomePageEnterInfo(entry);
        // Type 3 is refused and leaves the stored count at 0, so a refused entry spends none of
        // the quota.
        assertFalse(manager.canShowEntry());
        assertEquals(0, CommonPref.getInstance().getInt(InactiveConstant.KEY_DIALOG_SHOWED_COUNT, 0));

        entry.setType(InactiveEntryType.PICTURE.getType());
        assertTrue(manager.canShowEntry());
        // The picture entry passes and the count goes from 0 to 1, so canShowEntry itself records
        // the show.
        assertEquals(1, CommonPref.getInstance().getInt(InactiveConstant.KEY_DIALOG_SHOWED_COUNT, 0));
    }
}
