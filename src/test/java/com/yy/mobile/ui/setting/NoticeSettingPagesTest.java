/*
 * Robolectric checks that three pages reached from settings open from their entry points and build
 * their rows while no user is signed in. Each test starts the program and uses a bare activity as
 * the caller. An entry call only records an intent on that caller's shadow, so the test builds the
 * named activity from that intent by hand and drains the main looper so posted work runs before it
 * reads the layout. The privacy test builds its page straight from an explicit intent and gathers
 * row titles by walking the whole view tree.
 */
package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.ui.setting.item.SettingItemGroup;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.switchbutton.Switch;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi;
import com.yy.union.builtin.R;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// Run: mvn test -Dtest=NoticeSettingPagesTest
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingPagesTest {
    /**
     * Plain activity used only as the context that launches pages; its shadow records each
     * startActivity so the intent can be read back. It is rebuilt before every test.
     */
    private Activity caller;

    @Before
    public void setUp() {
        ProgramStart.start();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Another plug-in opens the push settings through the program-info api the start's YLink step registers. */
    @Test
    public void pushSettingsOpenFromTheProgramInfoApiWithoutTheDontDisturbRowWhenLoggedOut() {
        // Under Robolectric this does not open the page: startActivity only records the intent,
        // which the next lines read and turn into an activity.
        CoreApiManager.getInstance().getApi(ProgramInfoApi.class).showPushSettingActivity(caller);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), started.getComponent().getClassName());
        PushSettingActivity page = Robolectric.buildActivity(PushSettingActivity.class, started).setup().get();
        // Drains work the page posted during setup, so rows and visibility changed after onCreate
        // are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // Asserts GONE exactly, so a row that is only INVISIBLE fails this check.
        assertEquals(View.GONE, page.findViewById(R.id.ll_dont_disturb_setting).getVisibility());
        // Checks only the row's view type, not its checked state.
        assertTrue(page.findViewById(R.id.mobpush_switch) instanceof Switch);
        page.finish();
    }

    /** The settings page's message row opens the notice settings; logged out, only the system-notification group. */
    @Test
    public void noticeSettingsOpenWithTheSystemNotificationGroupWhenLoggedOut() {
        NavigationUtils.toMsgNotice(caller);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MsgNoticeActivity.class.getName(), started.getComponent().getClassName());
        MsgNoticeActivity page = Robolectric.buildActivity(MsgNoticeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.str_msg_notice), page.titleBar.getCenterTitleTextView().getText().toString());
        // Exactly one child, so any further group shown to a logged-out user fails here.
        assertEquals(1, page.settingContent.getChildCount());
        View group = page.settingContent.getChildAt(0);
        assertTrue(group instanceof SettingItemGroup);
        // Looked up inside the group, so a view with the same id elsewhere on the page does not
        // count.
        TextView subtitle = group.findViewById(R.id.setting_group_bottom_text);
        assertEquals(page.getString(R.string.msg_sysnotify_tip), subtitle.getText().toString());
        page.finish();
    }

    /** The settings page's privacy row opens the privacy settings: a row per permission, each with its title. */
    @Test
    public void privacySettingsOpenWithATitledRowPerPermission() {
        PrivaciesSettingActivity page = Robolectric.buildActivity(PrivaciesSettingActivity.class,
                new Intent(caller, PrivaciesSettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> titles = new ArrayList<>();
        // Titles are gathered from the whole tree rather than fixed positions, so rows may be
        // reordered or nested differently without failing the test.
        collectTitles(page.settingContent, titles);
        // The message prints the gathered list, showing which titles were there when one is
        // missing.
        assertTrue(titles.toString(), titles.contains(page.getString(R.string.privacy_setting_title_camera)));
        assertTrue(titles.toString(), titles.contains(page.getString(R.string.privacy_setting_title_audio)));
        page.finish();
    }

    /**
     * Depth-first walk that adds the text of every view whose id is tv_setting_title, in layout
     * order; such a view must be a TextView or the cast throws. For example, a content view with
     * two rows, each holding one title view, yields both titles.
     */
    private static void collectTitles(View view, List<String> titles) {
        if (view.getId() == R.id.tv_setting_title) titles.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTitles(group.getChildAt(i), titles);
        }
    }
}
