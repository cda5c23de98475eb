package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.yy.mobile.ui.widget.switchbutton.Switch;

import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=SettingActivityTest
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Before
    public void setUp() {
        ProgramStart.start();
    }

    @Test
    public void settingsPageOpensAndRemembersTheInvisibleLoginSwitch() {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Logged out, the invisible-login option is offered, off until switched on.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_setting_chat_invisible).getVisibility());
        Switch invisible = page.findViewById(R.id.switch_setting_chat_invisible);
        assertFalse(invisible.isChecked());

        invisible.setChecked(true);
        assertTrue(CommonPref.getInstance().getBoolean(SettingActivity.INVISIBLE_LOGIN_SETTING_KEY, false));

        // Opened again, the page shows the stored choice.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.switch_setting_chat_invisible)).isChecked());
    }
}
