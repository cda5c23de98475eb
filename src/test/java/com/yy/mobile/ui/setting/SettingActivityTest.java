/*
 * Drives the settings page and the privacy pages the way a user would, first logged out and then
 * signed in through the page's link. Sign-in state is program-wide, and openSignedIn signs in only
 * when no one is signed in yet, so the order of the test names matters. Under NAME_ASCENDING,
 * capital letters sort before lower case, so ...OnAPermission, ...OnATime and ...OnAnAllowed all
 * run before ...OnLogout. Taps go through tap, which scrolls the view into sight, sends a touch
 * down and up at its centre through the window callback, and then idles. withText and rowTitled
 * find the views to tap. Waits for work done off the main thread poll in bounded loops.
 */
package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.bratevik.jni.SignalServer;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.testing.RouterStart;
import com.yy.udbauth.AuthJNI;
import com.yy.mobile.ui.setting.widget.SettingItemView;
import com.yy.mobile.ui.widget.switchbutton.Switch;

import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

// Run: mvn test -Dtest=SettingActivityTest
// By name: the logged-out test first, then the signed-in ones, the sign-out last (the program stays signed in once a JVM).
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingActivityTest {
    @Before
    public void setUp() {
        // Called before every test; the location test also uses the value this call returns to
        // read started activities.
        ProgramStart.start();
    }

    @Test
    public void settingsPageShowsTheVersionAndRemembersTheInvisibleLoginSwitch() {
        // Built directly rather than through the link, so this test signs nobody in.
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The 关于 row reads the manifest's version.
        assertNotNull("版本号：1.0.0", withText(page.getWindow().getDecorView(), "版本号：1.0.0"));

        // Logged out, the invisible-login option is offered, off until switched on.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_setting_chat_invisible).getVisibility());
        Switch invisible = page.findViewById(R.id.switch_setting_chat_invisible);
        assertFalse(invisible.isChecked());

        // The preference is written as the switch changes, with no looper idle needed before the
        // check.
        invisible.setChecked(true);
        assertTrue(CommonPref.getInstance().getBoolean(SettingActivity.INVISIBLE_LOGIN_SETTING_KEY, false));

        // Opened again, the page shows the stored choice.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A second page instance reads the stored preference, which shows the value lives outside
        // the first page.
        assertTrue(((Switch) again.findViewById(R.id.switch_setting_chat_invisible)).isChecked());
    }

    /** Signed in, from the link: a finger on 定时关闭 opens its menu, a finger on 15分钟 starts the countdown the row shows. */
    @Test
    public void signedInAFingerOnATimeStartsTheTimingOffCountdown() throws Exception {
        SettingActivity page = openSignedIn();
        // tap idles for a second after the touch, so the menu it opens is the latest dialog when
        // it is looked up.
        tap(page, page.findViewById(R.id.ll_setting_timing_off));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("the timing-off menu", menu);
        // The option is looked up only among shown text views of the dialog's window.
        tap(menu, withText(menu.getWindow().getDecorView(), "15分钟"));
        // Three seconds of looper time take a 15-minute countdown to 14:57, which begins with
        // 离关闭还剩 14:5. The prefix accepts anything from 14:50 to 14:59.
        idle(3000);
        assertTrue(page.countDownText.getText().toString(), page.countDownText.getText().toString().startsWith("离关闭还剩 14:5"));
    }

    /** Signed in, from the link: a finger on 退出并切换帐号, then on 确定, signs the user out at the sign-in server. */
    @Test
    public void signedInAFingerOnLogoutAndOkSignsOutAtTheServer() throws Exception {
        SettingActivity page = openSignedIn();
        // Takes and discards requests already queued at the server, so the loop below sees only
        // what is sent after the tap.
        SignalServer.take(AuthJNI.Request.class);
        tap(page, page.findViewById(R.id.tv_logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("the logout confirmation", confirm);
        tap(confirm, withText(confirm.getWindow().getDecorView(), "确定"));
        boolean loggedOut = false;
        // Up to 50 rounds, each with 100 ms of real sleep and 100 ms of looper time, so about five
        // seconds at most for a request that may be sent from another thread.
        for (int i = 0; i < 50 && !loggedOut; i++, Thread.sleep(100)) {
            for (AuthJNI.Request request : SignalServer.take(AuthJNI.Request.class)) {
                // Any request whose UTF-8 body contains the logout type marks success; |= keeps
                // the flag true once it is set.
                loggedOut |= new String(request.body, StandardCharsets.UTF_8).contains("\"type\":\"logout\"");
            }
            idle(100);
        }
        assertTrue("the sign-in server hears the logout", loggedOut);
    }

    /** The settings page as its link opens it, the host's user signed in. */
    static SettingActivity openSignedIn() throws Exception {
        // Sign-in happens at most once per JVM; later callers reuse it, which is why the tests
        // rely on their run order.
        if (!LoginUtil.isLogined()) {
            ExampleHost.signIn("open-9", "Gus");
            YYSDKWrapper.joinChannel(1001L, 1002L);
            HostSignInTest.answerSignIn("open-9", 2000009876L);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened by its route URI, as other callers would open it, rather than by naming the
        // class.
        ARouter.getInstance().build(Uri.parse("garvato://PersonalCenter/Setting")).navigation(from);
        // A fresh RouterStart is used only to let routing finish; the routed intent is then on the
        // caller's shadow.
        new RouterStart().idle();
        // The shadow only records the routed intent, so the page is built from it by hand.
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        idle(500);
        return page;
    }

    /** A finger's tap at the view's centre (scrolled into sight), through its window's activity or dialog. */
    static void tap(Window.Callback window, View view) {
        // Asks the view's parents to scroll it into sight at once, so the window coordinates read
        // next fall on the screen.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view: a view at (40, 200) with a size of 100 by 60 is touched at (90,
        // 230).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down, then up 50 ms later at the same point. Both go to the window callback, so the full
        // touch dispatch runs rather than a direct performClick.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given text. Hidden
     * views are skipped, so a hidden copy of a label is never returned. Returns null when there is
     * no match.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Advances the main looper's clock by the given milliseconds and runs tasks as they come due;
     * SettingTimingOffTest reuses this helper.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signed in, the settings page's 隐私设置 opens its page with its title; a finger on the location permission row shows its tip. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void signedInAFingerOnAPermissionRowOfPrivacySettingsShowsItsTip() throws Exception {
        SettingActivity settings = openSignedIn();
        tap(settings, settings.findViewById(R.id.friend_validate));
        PrivaciesSettingActivity page = Robolectric.buildActivity(PrivaciesSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        assertEquals(page.getString(R.string.str_setting_privacy), page.titleBar.getCenterTitleTextView().getText().toString());
        assertTrue("the title bar shows", page.titleBar.getHeight() > 0);

        View row = rowTitled(page.settingContent, page.getString(R.string.privacy_setting_title_location));
        // 48 dp in pixels. At xxhdpi, density 3.0, that is 144 px, so the row must be at least 144
        // by 144 px.
        float finger = 48 * page.getResources().getDisplayMetrics().density;
        assertTrue("the row is a finger's size: " + row.getWidth() + "x" + row.getHeight(), row.getWidth() >= finger && row.getHeight() >= finger);
        tap(page, row);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull("a finger on the location row shows its tip", tip);
        assertEquals("温馨提醒", ((TextView) tip.findViewById(R.id.message)).getText().toString());
    }

    /** Signed in, location allowed: a finger on 地理位置权限 opens its detail page, which holds the location entrance. */
    @Test
    public void signedInAFingerOnAnAllowedLocationRowOpensItsDetailPage() throws Exception {
        // Both location permissions are granted before the page opens, so the row counts as
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SettingActivity settings = openSignedIn();
        tap(settings, settings.findViewById(R.id.friend_validate));
        PrivaciesSettingActivity page = Robolectric.buildActivity(PrivaciesSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        tap(page, rowTitled(page.settingContent, page.getString(R.string.privacy_setting_title_location)));
        Intent detail = null; // the router's interceptors run on a thread of their own
        // Up to 50 rounds, about five seconds of real time, each idling the looper and then
        // checking for a started activity.
        for (int i = 0; i < 50 && detail == null; i++, Thread.sleep(100)) {
            idle(100);
            // Started activities are read from the shadow of the value ProgramStart.start()
            // returns, not from the privacy page.
            detail = shadowOf(ProgramStart.start()).getNextStartedActivity();
        }
        assertEquals(PrivacyDetailSettingActivity.class.getName(), detail.getComponent().getClassName());
        PrivacyDetailSettingActivity opened = Robolectric.buildActivity(PrivacyDetailSettingActivity.class, detail).setup().visible().get();
        idle(500);
        assertNotNull("the location entrance", withText(opened.getWindow().getDecorView(), "位置信息设置"));
    }

    /** The row (a SettingItemView) whose title reads the given text. */
    private static View rowTitled(View view, String title) {
        // Matches only SettingItemView rows, comparing their title view's text; returns the first
        // match found depth-first, or null.
        if (view instanceof SettingItemView && title.contentEquals(((SettingItemView<?>) view).titleView.getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowTitled(((ViewGroup) view).getChildAt(i), title);
                if (row != null) return row;
            }
        }
        return null;
    }
}
