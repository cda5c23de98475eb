package com.yy.mobile.ui.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.garvato.core.CoreFactory;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.MessageNotifyCenterApi;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockWebServer;

/**
 * A finger's pull on the message history asks the message server (played) again and shows what it
 * brought. The message store lives as long as the program (once a JVM), so the empty history is
 * tried first, and this class keeps its own JVM.
 */
// Run: mvn surefire:test@started -Dtest=MessageHistoryPullTest
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessageHistoryPullTest {
    private static final int NOTICES = HostMessagePresenter.HOST_CLASSIFY_ID.intValue();
    private final MockWebServer server = new MockWebServer();
    /** How many of the user's messages (Notice 1 to Notice n) the server holds now. */
    private final AtomicInteger held = new AtomicInteger();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aFingerPullOnTheEmptyHistoryAsksTheServerAndShowsWhatItBrings() throws Exception {
        MessageHistoryActivity page = openTheHistoryHolding(0);
        PullToRefreshListView list = page.findViewById(R.id.lv_message_history);
        View empty = null;
        for (int i = 0; i < 50 && empty == null; i++) {
            TextView text = page.findViewById(R.id.no_data_text);
            empty = text != null && text.getText().toString().equals("暂无消息") ? (View) text.getParent() : null;
            idle(100);
        }
        View picture = empty == null ? null : empty.findViewById(R.id.no_data_icon);
        assertTrue("the empty picture shows", picture != null && picture.isShown()
                && picture.getHeight() >= 64 * page.getResources().getDisplayMetrics().density);

        held.set(1);
        int before = server.getRequestCount();
        pull(page, list);
        awaitThePullsEnd(list, 1);
        assertTrue("the pull asked the server", server.getRequestCount() > before);
        page.finish();
    }

    @Test
    public void aFingerPullOnTheHistoryShowsTheNewMessageAsARowAndEnds() throws Exception {
        MessageHistoryActivity page = openTheHistoryHolding(2);
        PullToRefreshListView list = page.findViewById(R.id.lv_message_history);
        assertEquals(2, list.getRefreshableView().getAdapter().getCount());

        held.set(3);
        pull(page, list);
        assertTrue("the pull reached the list", list.isRefreshing());
        awaitThePullsEnd(list, 3);
        page.finish();
    }

    /** From the start, signed in, the server holding n messages that the host's pull stored: the notices' history, open. */
    private MessageHistoryActivity openTheHistoryHolding(int n) throws Exception {
        held.set(n);
        MessageHistoryActivityTest.playTheMessageServer(server, held);
        ProgramStart.start();
        IMessageNotifyCenterCore core = CoreFactory.getCore(IMessageNotifyCenterCore.class);
        // the program (started once a run) stays signed in from an earlier test of this class
        if (!LoginUtil.isLogined()) {
            ExampleHost.signIn("open-6", "Eve");
            YYSDKWrapper.joinChannel(1001L, 1002L);
            HostSignInTest.answerSignIn("open-6", MessageHistoryActivityTest.UID);
        }
        for (int i = 0; i < 100 && (core.getClassifyTemplate(NOTICES) == null || !core.isNotifyEnabled()); i++) {
            idle(100);
        }
        int before = server.getRequestCount();
        CoreApiManager.getInstance().getApi(MessageNotifyCenterApi.class).refreshHostNotify();
        for (int i = 0; i < 100 && server.getRequestCount() == before; i++) {
            idle(100);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toMessageHistory(from, "Notices", NOTICES);
        MessageHistoryActivity page = Robolectric.buildActivity(MessageHistoryActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) page.findViewById(R.id.lv_message_history)).getRefreshableView();
        for (int i = 0; i < 50 && rows.getAdapter().getCount() != n; i++) {
            idle(100);
        }
        idle(100);
        return page;
    }

    /** A finger's pull: down near the list's top, moved 600 px down, up, through the activity. */
    private static void pull(Activity activity, View list) {
        drag(activity, list, list.getHeight() / 8f, 60, 20);
    }

    /** A finger's drag through the activity: down at y px below the list's top, ten moves of dy px dt ms apart, up where the last move ended. */
    static void drag(Activity activity, View list, float y, float dy, int dt) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        y += at[1];
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + dt * i, MotionEvent.ACTION_MOVE, x, y + dy * i, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + dt * 10, MotionEvent.ACTION_UP, x, y + dy * 10, 0));
    }

    /** Within 5 s (half the pull's 10 s timeout) the list holds n messages, Notice n (the newest) as its top row, and its pull ended. */
    private static void awaitThePullsEnd(PullToRefreshListView list, int n) throws InterruptedException {
        ListView rows = list.getRefreshableView();
        for (int i = 0; i < 100 && (rows.getAdapter().getCount() != n || rows.getChildCount() == 0
                || !MessageHistoryActivityTest.texts(rows.getChildAt(0)).contains("Notice " + n) || list.isRefreshing()); i++) {
            idle(50);
        }
        assertEquals(n, rows.getAdapter().getCount());
        assertTrue(rows.getChildCount() > 0 ? MessageHistoryActivityTest.texts(rows.getChildAt(0)) : "no row",
                rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0 && MessageHistoryActivityTest.texts(rows.getChildAt(0)).contains("Notice " + n));
        assertFalse("the list's pull ended", list.isRefreshing());
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(50);
    }
}
