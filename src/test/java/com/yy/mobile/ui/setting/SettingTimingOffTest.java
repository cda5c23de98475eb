/*
 * Checks that the timing-off countdown keeps running after the settings page is destroyed and
 * opened again, and that it fires only once. Before each test, a subscription to TimingOffEvent on
 * the RxBus collects every event into a list; it is disposed after the test. The test opens the
 * page through its link and picks 15 minutes. It then advances the main looper clock through
 * leaving and reopening the page, and counts events just before and just after the deadline. Taps,
 * text lookup and idling come from SettingActivityTest.
 */
package com.yy.mobile.ui.setting;

import static com.yy.mobile.ui.setting.SettingActivityTest.idle;
import static com.yy.mobile.ui.setting.SettingActivityTest.tap;
import static com.yy.mobile.ui.setting.SettingActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.SystemClock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.yy.mobile.bizmodel.login.LoginUtil;

import com.yy.mobile.RxBus;
import com.yy.mobile.event.TimingOffEvent;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.testing.RouterStart;
import com.yy.union.builtin.R;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// Run: mvn test -Dtest=SettingTimingOffTest
/** The settings page's 定时关闭 countdown, which runs on while the user is elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class SettingTimingOffTest {
    /**
     * Every TimingOffEvent seen during one test; each test instance starts with an empty list.
     */
    private final List<TimingOffEvent> timingOffs = new ArrayList<>();
    private Disposable subscription;

    @Before
    public void setUp() {
        ProgramStart.start();
        // Registered before any page opens, so no event is missed.
        subscription = RxBus.getDefault().register(TimingOffEvent.class).subscribe(timingOffs::add);
    }

    @After
    public void tearDown() {
        // Disposed so the subscription does not keep adding events after its test ends.
        subscription.dispose();
    }

    /** Signed in: 15分钟 chosen, the page left for a minute and opened again, the countdown still ends once, on time. */
    @Test
    public void aCountdownLeftAndOpenedAgainEndsOnceOnTime() throws Exception {
        ActivityController<SettingActivity> opened = open();
        SettingActivity page = opened.get();
        tap(page, page.findViewById(R.id.ll_setting_timing_off));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("the timing-off menu", menu);
        // Taken just before the tap starts the countdown, so the deadline worked out from it sits
        // slightly ahead of the real one.
        long chosen = SystemClock.uptimeMillis();
        tap(menu, withText(menu.getWindow().getDecorView(), "15分钟"));
        idle(60_000);

        page.finish();
        // Runs the rest of the lifecycle so the page is fully destroyed, not only finishing.
        opened.pause().stop().destroy();
        idle(60_000);
        // Opened again only to show that a new page neither restarts the countdown nor adds a
        // second one; its controller is not kept.
        open();

        // Idles to five seconds before the 15-minute mark. If chosen is 10,000 ms, the clock moves
        // to 905,000 ms and no event may have fired yet.
        idle(chosen + 15 * 60_000 - 5_000 - SystemClock.uptimeMillis());
        assertEquals(0, timingOffs.size());
        // Ten more seconds, to 915,000 ms in the same example, which is five seconds past the
        // mark.
        idle(10_000);
        // Exactly one: a count of two would mean the reopened page started a second countdown.
        assertEquals(1, timingOffs.size());
    }

    /** The settings page as its link opens it (SettingActivityTest.openSignedIn), kept in its controller so it can be left. */
    private static ActivityController<SettingActivity> open() throws Exception {
        // Same sign-in steps as SettingActivityTest.openSignedIn, skipped when a user is already
        // signed in.
        if (!LoginUtil.isLogined()) {
            ExampleHost.signIn("open-9", "Gus");
            YYSDKWrapper.joinChannel(1001L, 1002L);
            HostSignInTest.answerSignIn("open-9", 2000009876L);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("garvato://PersonalCenter/Setting")).navigation(from);
        new RouterStart().idle();
        // Returns the controller rather than the activity, so the caller can pause, stop and
        // destroy the page.
        ActivityController<SettingActivity> page = Robolectric.buildActivity(SettingActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        idle(500);
        return page;
    }
}
