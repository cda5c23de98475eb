package com.yy.mobile.ui.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.garvato.core.CoreFactory;
import com.garvato.core.UriProvider;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.yy.mobile.http.BaseHttpClient;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.MessageNotifyCenterApi;
import com.yy.union.builtin.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

// Run: mvn surefire:test@started -Dtest=MessageHistoryActivityTest
@RunWith(RobolectricTestRunner.class)
public class MessageHistoryActivityTest {
    static final long UID = 2000003456L;
    private static final int NOTICES = HostMessagePresenter.HOST_CLASSIFY_ID.intValue();
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The message server: the message types (one classify, the notices), and the list (3 messages for the user, 1 for another uid). */
    static void playTheMessageServer(MockWebServer server) throws Exception {
        playTheMessageServer(server, new AtomicInteger(3));
    }

    /** As above, with n messages (Notice 1 to Notice n) for the user, n being what held says when the list is asked for, then the more given. */
    static void playTheMessageServer(MockWebServer server, final AtomicInteger held, final JSONObject... more) throws Exception {
        playTheMessageServer(server, held, new AtomicInteger(1), more);
    }

    /** As above, the n messages being of the template that template says when the list is asked for (ids and times of their own: a stored message keeps its template). */
    static void playTheMessageServer(MockWebServer server, final AtomicInteger held, final AtomicInteger template, final JSONObject... more) throws Exception {
        final String types = new JSONObject().put("yyVersion", "5").put("download", "")
                .put("tabs", new JSONArray().put(new JSONObject().put("key", String.valueOf(NOTICES)).put("value", "Notices"))).toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/message/v2/query") && request.getPath().contains("uid=" + UID)) {
                    try {
                        return new MockResponse().setBody(list(held.get(), template.get(), more));
                    } catch (JSONException e) {
                        return new MockResponse().setResponseCode(500);
                    }
                }
                return request.getPath().startsWith("/messageTypeV5.json") ? new MockResponse().setBody(types) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        playAtTheMessageAddresses(server);
    }

    /** The server that plays the message server now. */
    private static volatile MockWebServer played;

    /**
     * Has the started {@code server} play the message server at the addresses the program reads (the types' and the list's, as
     * its start sets them). Called before the start (which asks for the types), it hands the program's HTTP its base client
     * with one more step, which takes requests for those addresses to the server that plays now.
     */
    static void playAtTheMessageAddresses(MockWebServer server) {
        played = server;
        if (!ProgramStart.started()) {
            BaseHttpClient.initOkHttpClient(BaseHttpClient.getOkHttpClient().newBuilder().addInterceptor(chain -> {
                String url = chain.request().url().toString();
                String path = url.startsWith(UriProvider.messageTypeJson) ? "/messageTypeV5.json"
                        : url.startsWith(UriProvider.messageQuery) ? "/message/v2/query" : null;
                return chain.proceed(path == null ? chain.request() : chain.request().newBuilder()
                        .url(played.url(path).newBuilder().encodedQuery(chain.request().url().encodedQuery()).build()).build());
            }).build());
        }
    }

    private static String list(int n, int template, JSONObject... more) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 1; i <= n + 1; i++) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message><messageTitle data=\"Notice " + i + "\"/><messageContent data=\"Text " + i + "\"/></message>";
            data.put(new JSONObject().put("uid", i > n ? 2000000001L : UID).put("msgtype", NOTICES).put("msgclassify", 0)
                    .put("templateid", template).put("createtime", 1700000000000L + 1000L * (template - 1) + i).put("msgid", 700 * template + i)
                    .put("msgxml", Base64.encodeToString(xml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        }
        for (JSONObject message : more) {
            data.put(message);
        }
        return new JSONObject().put("code", 0).put("message", "success").put("data", data).toString();
    }

    @Test
    public void theHistoryListsTheSignedInUsersMessagesAsThePullDeliveredThem() throws Exception {
        playTheMessageServer(server);
        ProgramStart.start();
        IMessageNotifyCenterCore core = CoreFactory.getCore(IMessageNotifyCenterCore.class);
        ExampleHost.signIn("open-5", "Dee");
        YYSDKWrapper.joinChannel(1001L, 1002L);
        HostSignInTest.answerSignIn("open-5", UID);
        pullTheUsersMessages(core);

        // The message centre shows the notices row by its name with the unread count.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toMessageCenter(from);
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView rows = ((View) centre.findViewById(R.id.lv_message_center)).findViewById(android.R.id.list);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            idle();
        }
        View row = rows.getChildAt(0);
        assertNotNull("the centre lists the notices", row);
        assertEquals("Notices", ((TextView) row.findViewById(R.id.msg_category_text)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.msg_category_nums)).getText().toString());

        // A finger's tap on the row opens its history, which lists the user's 3 messages, not the other uid's.
        tap(centre, row.findViewById(R.id.msg_category_layout));
        Intent history = shadowOf(centre).getNextStartedActivity();
        assertNotNull("the tap opens the history", history);
        MessageHistoryActivity page = Robolectric.buildActivity(MessageHistoryActivity.class, history).setup().get();
        ListView messages = ((View) page.findViewById(R.id.lv_message_history)).findViewById(android.R.id.list);
        for (int i = 0; i < 100 && messages.getChildCount() == 0; i++) {
            idle();
        }
        assertTrue(messages.getChildCount() > 0 && messages.getChildAt(0).getHeight() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            titles.add(texts(messages.getAdapter().getView(i, null, messages)));
        }
        assertEquals(titles.toString(), 3, titles.size());
        assertTrue(titles.toString(), titles.get(0).contains("Notice 3") && titles.get(2).contains("Notice 1"));
        assertTrue(titles.toString(), !titles.toString().contains("Notice 4"));

        // A finger's tap on a message opens its detail, which shows the title and time the row shows.
        View first = messages.getChildAt(0);
        String title = ((TextView) first.findViewById(R.id.msg_content_title)).getText().toString();
        String time = ((TextView) first.findViewById(R.id.msg_content_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
        tap(page, first.findViewById(R.id.rl_bg_msg_item));
        Intent detail = shadowOf(page).getNextStartedActivity();
        for (int i = 0; i < 50 && detail == null; i++) {
            idle();
            detail = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the tap opens the detail", detail);
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals(title, shown.titleView.getText().toString());
        assertEquals(time, shown.timeView.getText().toString());
        assertTrue("title, time, then content", shown.titleView.getBottom() <= shown.timeView.getTop()
                && shown.timeView.getBottom() <= shown.contentView.getTop() && shown.contentView.getText().toString().contains("Text 3"));
        shown.finish();
        page.finish();
        centre.finish();
    }

    /** Once the message types are in, the host has the program pull the user's messages into the store; waits until the store counts them. */
    static void pullTheUsersMessages(IMessageNotifyCenterCore core) throws Exception {
        pullTheUsersMessages(core, 3);
    }

    /** As above, the server holding n of the user's messages. */
    static void pullTheUsersMessages(IMessageNotifyCenterCore core, int n) throws Exception {
        for (int i = 0; i < 100 && core.getClassifyTemplate(NOTICES) == null; i++) {
            idle();
        }
        CoreApiManager.getInstance().getApi(MessageNotifyCenterApi.class).refreshHostNotify();
        int unread = 0;
        for (int i = 0; i < 100 && unread != n; i++) {
            idle();
            TestObserver<Integer> count = core.queryUnreadCount().test();
            for (int j = 0; j < 50 && count.valueCount() == 0; j++) {
                idle();
            }
            unread = count.values().isEmpty() ? 0 : count.values().get(0);
        }
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    public static void tap(Activity activity, View view) throws InterruptedException {
        tap(activity::dispatchTouchEvent, view);
    }

    /** A finger's tap on a view of a popup window, through the popup's own root. */
    public static void tapInPopup(View view) throws InterruptedException {
        tap(view.getRootView()::dispatchTouchEvent, view);
    }

    private static void tap(Predicate<MotionEvent> window, View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.test(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.test(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
