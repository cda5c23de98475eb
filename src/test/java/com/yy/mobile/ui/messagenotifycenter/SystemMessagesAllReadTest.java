package com.yy.mobile.ui.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockWebServer;

/**
 * 系统消息 with every message read. The message store lives as long as the program (once a JVM), so this class keeps
 * its own JVM: the store holds the user's two messages only.
 */
// Run: mvn surefire:test@started -Dtest=SystemMessagesAllReadTest
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesAllReadTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Both of the user's two messages read by finger, 系统消息 left and opened again: no rows, 暂无消息 shows. */
    @Test
    public void twoMessagesReadByFingerLeaveSystemMessagesOpenedAgainEmpty() throws Exception {
        MessageHistoryActivityTest.playTheMessageServer(server, new AtomicInteger(2));
        FragmentActivity from = SystemMessageActivityTest.signedInWithTheUsersMessages(2);
        SystemMessageActivity page = SystemMessageActivityTest.systemMessages(from, "garvato://MessageCenter/SystemMessageList/6");
        ListView rows = SystemMessageActivityTest.rowsOf(page);
        assertEquals(2, rows.getAdapter().getCount());
        SystemMessageActivityTest.readByFinger(page, rows.getChildAt(0));
        SystemMessageActivityTest.readByFinger(page, rows.getChildAt(1));
        page.finish();

        page = SystemMessageActivityTest.systemMessages(from, "garvato://MessageCenter/SystemMessageList/6");
        assertEquals(0, SystemMessageActivityTest.rowsOf(page).getAdapter().getCount());
        assertTrue("暂无消息 shows", SystemMessageActivityTest.emptyShows(page));
        page.finish();
    }
}
