/*
 * Drives ActWindowMgr through RxBus events under Robolectric. setUp prepares an EntLiveRoom
 * holding the web view table, enters a channel, replaces the activity-manager core, makes a
 * resumed FragmentActivity the current activity and calls init so the manager receives open and
 * close events. The test posts those events with a callback that appends each JSON answer to a
 * list. tearDown closes all windows and unbinds events before destroying the activity and
 * restoring the room.
 */
package com.yy.mobile.ui.actwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.channel.ChannelInfo;
import com.yy.android.sniper.apt.darts.webviewbiz$$$DartsFactory$$$proxy;
import com.yy.live.module.EntLiveRoom;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.ui.webview.WebViewPopupComponent;
import com.yy.mobile.util.activity.IActivityManagerCore;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActWindowMgrTest {

    // The web view table, which makes the windows' web pages.
    private final EntLiveRoom room = new EntLiveRoom(new webviewbiz$$$DartsFactory$$$proxy());
    private ActivityController<FragmentActivity> activity;
    /**
     * Answers are kept in the order the callback is called, which the assertions read as open,
     * open, close.
     */
    private final List<String> answers = new ArrayList<>();
    private final IApiModule.IJSCallback callback = answers::add;

    @Before
    public void setUp() {
        // setUp runs before inChannel, and tearDown undoes them with restore then tearDown.
        room.setUp();
        room.inChannel(new ChannelInfo());
        // The host framework's activity manager, which the web page's lifecycle hooks ask.
        room.replace(IActivityManagerCore.class, EntLiveRoom.standIn(IActivityManagerCore.class, null));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The window is expected in this activity's fragment manager, so it must be the current
        // activity before any open event.
        YYActivityManager.INSTANCE.setCurrentActivity(activity.get());
        // As the ent-live start does.
        ActWindowMgr.INSTANCE.init();
    }

    @After
    public void tearDown() {
        // Windows close while the activity still exists; unbinding comes next so the following
        // test's init starts without old subscriptions.
        ActWindowMgr.INSTANCE.closeAllWindows();
        ActWindowMgr.INSTANCE.onEventUnBind();
        activity.destroy();
        room.restore();
        room.tearDown();
    }

    /**
     * A page's open-window call shows its activity window in the resumed activity and answers 0
     * (new), a second open of the key answers 1 (already open); closing the key answers 1 (no
     * window of the key left).
     */
    @Test
    public void windowOpensOnceInTheResumedActivityAndClosesByItsKey() {
        // The same params string is used for opening and closing, so actKey "lottery" names both
        // the opened window and the one to close.
        String params = "{\"actKey\":\"lottery\",\"actUrl\":\"https://act.example/lottery\"}";
        RxBus.getDefault().post(new IWebViewClient_openActWindow_EventArgs(params, callback));
        // Idling runs the window's fragment transaction before the lookup by tag.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.get().getSupportFragmentManager().findFragmentByTag(WebViewPopupComponent.Companion.getTag()));

        // A second open and a close are posted before one idle, and their answers follow in
        // posting order.
        RxBus.getDefault().post(new IWebViewClient_openActWindow_EventArgs(params, callback));
        RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs(params, callback));
        ShadowLooper.idleMainLooper();

        // Three posts give three answers: 0 for the new window, then 1 for the repeated open and 1
        // for the close.
        assertEquals(3, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("\"code\":0"));
        assertTrue(answers.get(1), answers.get(1).contains("\"code\":1"));
        assertTrue(answers.get(2), answers.get(2).contains("\"code\":1"));
    }
}
