/*
 * Checks how the notice page's show-content switch, seen by a signed-in user, reacts to settings
 * replies posted on the RxBus. The test signs in through the example host, opens the notice page
 * through the navigation helper, and finds the switch row by its title. Each reply is a
 * QueryUserMsgSettingStateEventArgs that carries the current uid and a one-entry map from a
 * setting key to a byte. After each post the main looper runs for half a second before the switch
 * is read.
 */
package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.garvato.core.im.event.QueryUserMsgSettingStateEventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.setting.widget.BooleanSettingItemView;
import com.yy.mobile.ui.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

// Run: mvn test -Dtest=NoticeSettingSignedInTest
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingSignedInTest {

    /**
     * Signed in, the notice settings show the "show message content" switch. A settings reply for
     * another switch only (no key for this one) leaves it as it is, and the next reply that holds
     * its key still moves it.
     */
    @Test
    public void theShowContentSwitchStillFollowsRepliesAfterAReplyWithoutItsKey() throws Exception {
        ProgramStart.start();
        // Sign-in takes three steps in this order: the host signs in, a channel is joined, then
        // the sign-in is answered with the uid that the next check expects.
        ExampleHost.signIn("open-11", "Ida");
        YYSDKWrapper.joinChannel(1001L, 1002L);
        HostSignInTest.answerSignIn("open-11", 2000001111L);
        // Read back rather than written out in the events, so the replies carry the uid the page
        // treats as current.
        long uid = LoginUtil.getCurrentUid();
        assertEquals(2000001111L, uid);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toMsgNotice(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        MsgNoticeActivity page = Robolectric.buildActivity(MsgNoticeActivity.class, started).setup().get();
        idle();
        // Found by its shown title, so the row's position on the page does not matter.
        BooleanSettingItemView row = rowTitled(page.settingContent, "通知显示消息内容");
        assertNotNull("the show-content switch", row);
        // The starting state is recorded rather than assumed, so the test holds whichever way the
        // switch starts.
        boolean before = row.switchButton.isChecked();

        // This reply only holds a key for a different switch.
        RxBus.getDefault().post(new QueryUserMsgSettingStateEventArgs(0, uid, 0,
                Collections.singletonMap("VOICE_MSG_NOTICE_SETTING_SWITCH", (byte) 1)));
        idle();
        assertEquals(before, row.switchButton.isChecked());

        // The byte is the opposite of the starting state: if before is true, 0 is sent and the
        // switch must end off; if false, 1 is sent and it must end on.
        RxBus.getDefault().post(new QueryUserMsgSettingStateEventArgs(0, uid, 0,
                Collections.singletonMap("NOTICE_SHOW_CONTENT_SETTING_SWITCH", (byte) (before ? 0 : 1))));
        idle();
        assertEquals(!before, row.switchButton.isChecked());
        page.finish();
    }

    /**
     * Depth-first search that returns the first BooleanSettingItemView whose title text matches,
     * or null; the loop condition stops at views that are not groups.
     */
    private static BooleanSettingItemView rowTitled(View view, String title) {
        if (view instanceof BooleanSettingItemView
                && title.contentEquals(((BooleanSettingItemView) view).titleView.getText())) {
            return (BooleanSettingItemView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BooleanSettingItemView found = rowTitled(((ViewGroup) view).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Advances the main looper's clock by 500 ms, so delayed tasks that come due in that time run
     * as well as those already queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
