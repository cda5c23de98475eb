/*
 * Exercises CommonPref with the Robolectric application as its context. One test shows that values
 * persist across a rebuilt instance and that defaults are returned for unset keys. The other shows
 * that the monitor reports only values longer than MAX_VALUE_LENGTH.
 */
package com.yy.mobile.util.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yy.mobile.config.BasicConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonPrefTest {

    private String tooLongKey;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Clearing the static instance makes getInstance build a new one, so each test starts from
        // the stored preferences rather than an object left by another test.
        CommonPref.instance = null;
    }

    @Test
    public void valueWrittenIsReadBackByANewInstance() {
        CommonPref.getInstance().putString("anchor", "1001");
        CommonPref.getInstance().putBoolean("first_enter", true);

        CommonPref.instance = null;
        CommonPref pref = CommonPref.getInstance();
        assertEquals("1001", pref.getString("anchor"));
        assertEquals(true, pref.getBoolean("first_enter", false));
        // PREF_SVC_SETTING is never written here, so the supplied default 1 comes back.
        assertEquals(1, pref.getInt("PREF_SVC_SETTING", 1));
    }

    @Test
    public void onlyValuesLongerThanTheLimitAreReported() {
        CommonPref pref = CommonPref.getInstance();
        // The monitor records key@prefName for each value it reports; a null tooLongKey means no
        // report.
        pref.setMonitor((key, value, prefName) -> tooLongKey = key + "@" + prefName);
        StringBuilder value = new StringBuilder();
        // A value of exactly MAX_VALUE_LENGTH characters must not be reported; one extra character
        // triggers the report, and the full value is still stored, as the getString check shows.
        for (int i = 0; i < CommonPref.MAX_VALUE_LENGTH; i++) {
            value.append('x');
        }
        pref.putString("exact", value.toString());
        assertNull(tooLongKey);
        pref.putString("long", value + "x");
        assertEquals("long@" + CommonPref.PREF_NAME, tooLongKey);
        assertEquals(value + "x", pref.getString("long"));
    }
}
