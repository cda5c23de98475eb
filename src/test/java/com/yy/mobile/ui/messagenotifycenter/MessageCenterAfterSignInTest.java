package com.yy.mobile.ui.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.garvato.core.CoreFactory;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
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

// Run: mvn surefire:test@started -Dtest=MessageCenterAfterSignInTest
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessageCenterAfterSignInTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The centre open, the user signs in: the message core, made at the start, has the user's store opened on sign-in on
     * the store's own thread, so the store's ready event comes after the centre has resumed; the centre still ends on its
     * row.
     */
    @Test
    public void theStoresReadyAfterSignInReachesTheCore() throws Exception {
        MessageHistoryActivityTest.playTheMessageServer(server);
        ProgramStart.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toMessageCenter(from);
        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ExampleHost.signIn("open-8", "Fay");
        YYSDKWrapper.joinChannel(1001L, 1002L);
        HostSignInTest.answerSignIn("open-8", MessageHistoryActivityTest.UID);
        ListView rows = ((View) page.findViewById(R.id.lv_message_center)).findViewById(android.R.id.list);
        for (int i = 0; i < 50 && rows.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the ready event reached the core", CoreFactory.getCore(IMessageNotifyCenterCore.class).isNotifyEnabled());
        assertEquals("the centre's row", 1, rows.getChildCount());
        assertEquals("no loading state over the row", 0, ((ViewGroup) page.findViewById(R.id.status_layout)).getChildCount());
        page.finish();
    }

    /**
     * Signed in, the host's pull has stored the user's 3 messages and the centre is open on their row,
     * no history page opened yet: a host pull that stores 2 new messages moves the row's count to 5.
     * Runs after the test above, which signs in with the centre open (the program starts, and stays signed in, once a JVM).
     */
    @Test
    public void theStoresUpdateMovesTheOpenCentresCount() throws Exception {
        AtomicInteger held = new AtomicInteger(3);
        MessageHistoryActivityTest.playTheMessageServer(server, held);
        ProgramStart.start();
        if (!LoginUtil.isLogined()) {
            ExampleHost.signIn("open-8", "Fay");
            YYSDKWrapper.joinChannel(1001L, 1002L);
            HostSignInTest.answerSignIn("open-8", MessageHistoryActivityTest.UID);
        }
        MessageHistoryActivityTest.pullTheUsersMessages(CoreFactory.getCore(IMessageNotifyCenterCore.class));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toMessageCenter(from);
        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView rows = ((View) page.findViewById(R.id.lv_message_center)).findViewById(android.R.id.list);
        assertEquals("3", awaitTheCount(rows, "3"));

        held.set(5);
        CoreApiManager.getInstance().getApi(MessageNotifyCenterApi.class).refreshHostNotify();
        assertEquals("the row follows the store", "5", awaitTheCount(rows, "5"));
        page.finish();
    }

    /** The row's unread count once it reads the given one, or as it reads after 5 s. */
    private static String awaitTheCount(ListView rows, String count) throws InterruptedException {
        String shown = null;
        for (int i = 0; i < 100 && !count.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            shown = rows.getChildCount() == 0 ? null : ((TextView) rows.getChildAt(0).findViewById(R.id.msg_category_nums)).getText().toString();
        }
        return shown;
    }
}
