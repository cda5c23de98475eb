package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.yy.mobile.ui.messagenotifycenter.MessageHistoryActivityTest;
import com.yy.mobile.ui.setting.widget.SettingItemView;
import com.yy.mobile.ui.widget.switchbutton.Switch;

import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

// Run: mvn test -Dtest=SettingActivityTest
// signed-out test first: the program, started once a JVM, stays signed in after the signed-in one
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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

    /** Signed in, the settings page's 隐私设置 opens its page with its title; a finger on the location permission row shows its tip. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void signedInPrivacySettingsOpenAndAFingerOnAPermissionRowShowsItsTip() throws Exception {
        ExampleHost.signIn("open-7", "Ida");
        YYSDKWrapper.joinChannel(1001L, 1002L);
        HostSignInTest.answerSignIn("open-7", 2000004321L);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("garvato://PersonalCenter/Setting")).navigation(from);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.friend_validate).performClick(); // lead: finger after 125
        PrivaciesSettingActivity page = Robolectric.buildActivity(PrivaciesSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        assertEquals(page.getString(R.string.str_setting_privacy), page.titleBar.getCenterTitleTextView().getText().toString());
        assertTrue("the title bar shows", page.titleBar.getHeight() > 0);

        View row = rowTitled(page.settingContent, page.getString(R.string.privacy_setting_title_location));
        float finger = 48 * page.getResources().getDisplayMetrics().density;
        assertTrue("the row is a finger's size: " + row.getWidth() + "x" + row.getHeight(), row.getWidth() >= finger && row.getHeight() >= finger);
        MessageHistoryActivityTest.tap(page, row);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull("a finger on the location row shows its tip", tip);
        assertEquals("温馨提醒", ((TextView) tip.findViewById(R.id.message)).getText().toString());
    }

    /** The row (a SettingItemView) whose title reads the given text. */
    private static View rowTitled(View view, String title) {
        if (view instanceof SettingItemView && title.contentEquals(((SettingItemView<?>) view).titleView.getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View row = rowTitled(((android.view.ViewGroup) view).getChildAt(i), title);
                if (row != null) return row;
            }
        }
        return null;
    }
}
