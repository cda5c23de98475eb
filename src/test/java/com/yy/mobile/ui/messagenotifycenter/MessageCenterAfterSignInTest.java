package com.yy.mobile.ui.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.garvato.core.CoreFactory;
import com.garvato.core.UriProvider;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

// Run: mvn surefire:test@started -Dtest=MessageCenterAfterSignInTest
@RunWith(RobolectricTestRunner.class)
public class MessageCenterAfterSignInTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Signed in first, the centre opened right away: its opening makes the message core, which opens
     * the user's store on the store's own thread; the store's ready event reaches the core even when
     * that thread posts it before the core has finished being made, and when it comes after the
     * centre has resumed, the centre still ends on its row.
     */
    @Test
    public void theStoresReadyAfterSignInReachesTheCore() throws Exception {
        ProgramStart.start();
        MessageHistoryActivityTest.playTheMessageServer(server);
        ExampleHost.signIn("open-8", "Fay");
        YYSDKWrapper.joinChannel(1001L, 1002L);
        HostSignInTest.answerSignIn("open-8", MessageHistoryActivityTest.UID);

        // The store's thread answers first: the message types' request, which the core sends on the
        // main thread as it is made, is held there until the store has posted its ready event; the
        // store's thread is then held until the centre has resumed.
        CountDownLatch ready = new CountDownLatch(1);
        CountDownLatch resumed = new CountDownLatch(1);
        RxBus.getDefault().register(IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs.class).subscribe(event -> {
            ready.countDown();
            resumed.await(5, TimeUnit.SECONDS);
        });
        RequestManager.getInstance().addInterceptor(request -> {
            if (request.getUrl().startsWith(UriProvider.messageTypeJson)) {
                try {
                    ready.await(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return true;
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toMessageCenter(from);
        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        resumed.countDown();
        assertTrue("the store's thread posted its ready event", ready.await(5, TimeUnit.SECONDS));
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
}
