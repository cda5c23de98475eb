/*
 * Tests the message centre page against a mock HTTP server set up by MessageHistoryActivityTest
 * before the program starts. The first test opens the page and waits until the default control has
 * published classify infos. It then posts a message update and expects one row with the host
 * classify id. The second test waits 11 s on the main looper clock for the reload prompt, taps it,
 * and polls until a row named Notices shows with its icon and an empty status layout.
 */
package com.yy.mobile.ui.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.event.ui.OnNotifyMsgUpdate;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.testing.ProgramStart;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

// Run: mvn test -Dtest=MessageCenterActivityTest
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    /**
     * Each instance gets its own server; setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The server is set up before ProgramStart.start so that requests made during start
        // already reach it.
        MessageHistoryActivityTest.playTheMessageServer(server);
        ProgramStart.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void messageCentreOpensAndListsTheHostClassifyWhenMessagesUpdate() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigation only records the started intent under Robolectric; the page is built from
        // that intent next.
        NavigationUtils.toMessageCenter(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), started.getComponent().getClassName());

        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class, started).setup().get();
        // Reaching into the presenter's adapter lets the test count rows without depending on the
        // list layout.
        MessageCenterAdapter adapter = ((MessageCenterPresenter) page.presenter).adapter;
        assertEquals(0, adapter.getCount());
        // The page's refresh has the control ask the core for the unread count (on the db thread
        // when someone is logged in) and publish the host classify row.
        for (int i = 0; i < 500 && MessageNotifyManager.INSTANCE.mDefaultControl.getClassifyInfos() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The core says messages changed: the page reloads the classify rows the control published.
        RxBus.getDefault().post(new OnNotifyMsgUpdate(null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, adapter.getCount());
        assertEquals(HostMessagePresenter.HOST_CLASSIFY_ID.intValue(), adapter.getItem(0).getClassifyId());
        page.finish();
    }

    /** Opened signed out, the centre offers a reload after its 10 s; a tap on it ends on the row as the core now gives it, named from the message types, with its icon. */
    @Test
    public void aTapOnTheReloadEndsOnTheRows() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toMessageCenter(from);
        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Moves the main looper clock 11 s forward, 1 s past the page's 10 s, without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The reload text sits inside the status layout, and the string check confirms it is the
        // reload prompt.
        TextView reload = page.findViewById(R.id.status_layout).findViewById(R.id.no_data_text);
        assertEquals(page.getString(R.string.click_screen_reload), reload.getText().toString());

        MessageHistoryActivityTest.tap(page, reload);
        ListView rows = ((View) page.findViewById(R.id.lv_message_center)).findViewById(android.R.id.list);
        // Up to 50 rounds, each moving the clock 100 ms and sleeping 20 ms, until the first row
        // reads Notices; an empty list or another name keeps the loop going.
        for (int i = 0; i < 50 && (rows.getChildCount() == 0 || !"Notices".equals(((TextView) rows.getChildAt(0).findViewById(R.id.msg_category_text)).getText().toString())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, ((MessageCenterPresenter) page.presenter).adapter.getCount());
        View row = rows.getChildAt(0);
        assertEquals("Notices", ((TextView) row.findViewById(R.id.msg_category_text)).getText().toString());
        assertNotNull("the row's icon", ((ImageView) row.findViewById(R.id.msg_category_icon)).getDrawable());
        // Zero children in the status layout means no loading or reload view is left over the
        // rows.
        assertEquals("no loading state over the rows", 0, ((ViewGroup) page.findViewById(R.id.status_layout)).getChildCount());
        page.finish();
    }
}
