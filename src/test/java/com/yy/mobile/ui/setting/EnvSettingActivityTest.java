/*
 * Checks EnvSettingActivity against CommonPref. Checking ybug_pro writes isYBugWrapper at once. A
 * stored isShowAsynCase true selects rb_module_asyn_yes when the page opens, and back then
 * finishes the page.
 */
package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.RadioButton;

import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=EnvSettingActivityTest
@RunWith(RobolectricTestRunner.class)
public class EnvSettingActivityTest {
    @Before
    public void setUp() {
        ProgramStart.start();
    }

    @Test
    public void envSettingsPageOpensAndStoresTheYBugSwitch() {
        EnvSettingActivity page = Robolectric.buildActivity(EnvSettingActivity.class).setup().get();

        CheckBox ybugPro = page.findViewById(R.id.ybug_pro);
        // Before the box is checked, the key reads false; false is also the fallback when the key
        // is absent.
        assertFalse(CommonPref.getInstance().getBoolean("isYBugWrapper", false));
        ybugPro.setChecked(true);
        // The value is already stored right after setChecked, with no separate save step.
        assertTrue(CommonPref.getInstance().getBoolean("isYBugWrapper", false));
    }

    /** The async-module case stored as on by an earlier visit: opened and left untouched, back closes the page without a restart prompt. */
    @Test
    public void asyncCaseStoredOnLetsBackCloseTheUntouchedPageWithoutARestartPrompt() {
        // Written before the page is built, so the page reads true when it is created.
        CommonPref.getInstance().put("isShowAsynCase", true);

        EnvSettingActivity page = Robolectric.buildActivity(EnvSettingActivity.class).setup().get();
        assertTrue(((RadioButton) page.findViewById(R.id.rb_module_asyn_yes)).isChecked());
        // The page is finishing right after back, with no restart prompt standing in the way.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
