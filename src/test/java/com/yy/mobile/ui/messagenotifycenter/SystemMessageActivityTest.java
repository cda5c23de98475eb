package com.yy.mobile.ui.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.garvato.core.CoreFactory;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.messagenotifycenter.view.MessageNotifyActivity;
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateFourVB;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

// Run: mvn test -Dtest=SystemMessageActivityTest
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {
    private final MockWebServer server = new MockWebServer();
    /** The template of the messages the server holds. */
    private final AtomicInteger template = new AtomicInteger(1);

    @Before
    public void setUp() throws Exception {
        MessageHistoryActivityTest.playTheMessageServer(server, new AtomicInteger(3), template);
    }

    @After
    public void tearDown() throws Exception {
        // The store's answers still on their way land now: one left queued when the test ends is dropped with the main
        // looper's queue, and the presenter all 系统消息 pages share then never hears the store again.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        server.shutdown();
    }

    /** With whole pages of messages (one, 30, when no other test's are stored), a finger's swipe to the end of 系统消息, whose next page comes back empty, shows no 暂无消息 and keeps the rows. */
    @Test
    public void aFingerSwipeToTheEndOfAWholePageOfSystemMessagesShowsNoEmptyData() throws Exception {
        signedInWithTheUsersMessages();
        IMessageNotifyCenterCore core = CoreFactory.getCore(IMessageNotifyCenterCore.class);
        int stored = storedMessages(core);
        // Messages of a category of their own fill the list to a whole page: 27 beside the 3 notices in a store of no other test's.
        int n = MessageHistoryPresenter.PAGE_SIZE - stored % MessageHistoryPresenter.PAGE_SIZE;
        JSONObject[] mine = new JSONObject[n];
        for (int i = 0; i < n; i++) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message><messageTitle data=\"整页 " + i + "\"/></message>";
            mine[i] = new JSONObject().put("uid", MessageHistoryActivityTest.UID).put("msgtype", 6).put("msgclassify", 42)
                    .put("templateid", 1).put("createtime", 1650000000000L + i).put("msgid", 14200 + i)
                    .put("msgxml", Base64.encodeToString(xml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        MockWebServer full = new MockWebServer();
        try {
            MessageHistoryActivityTest.playTheMessageServer(full, new AtomicInteger(3), mine);
            FragmentActivity from = signedInWithTheUsersMessages();
            for (int i = 0; i < 100 && storedMessages(core) != stored + n; i++) {
                idle();
            }
            SystemMessageActivity page = systemMessages(from, "garvato://MessageCenter/SystemMessageList/9");
            ListView rows = rowsOf(page);
            swipeToTheEnd(page, rows);
            TextView empty = page.findViewById(R.id.no_data_text);
            assertTrue("暂无消息 shows over the rows", empty == null || !empty.isShown());
            assertEquals(stored + n, rows.getAdapter().getCount());
            assertTrue("the rows show", rows.getChildCount() > 0 && rows.isShown());
            page.finish();
        } finally {
            full.shutdown();
        }
    }

    /** How many messages the store lists (all it holds but the deleted). */
    private static int storedMessages(IMessageNotifyCenterCore core) throws InterruptedException {
        return stored(core.queryMessages(0, Integer.MAX_VALUE, null));
    }

    /** How many messages the store's query lists. */
    private static int stored(Single<List<BaseTemplateMessage>> query) throws InterruptedException {
        TestObserver<List<BaseTemplateMessage>> stored = query.test();
        for (int i = 0; i < 50 && stored.valueCount() == 0; i++) {
            idle();
        }
        return stored.values().get(0).size();
    }

    /** The system messages page opens from NavigationUtils with its title-bar menu and clear button. */
    @Test
    public void systemMessagesOpenWithTheirTitleAndClearButton() throws Exception {
        ProgramStart.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        NavigationUtils.toSystemMessage(caller);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), started.getComponent().getClassName());
        SystemMessageActivity page = Robolectric.buildActivity(SystemMessageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.str_msg_system), page.titleCenterText.getText().toString());
        TextView clear = page.titleBar.findViewById(R.id.simple_text_title_right);
        assertEquals(page.getString(R.string.str_msg_clear), clear.getText().toString());
        page.finish();
    }

    /** Signed in with the user's 3 messages pulled, the system messages link opens the page, which shows them as rows of its list. */
    @Test
    public void theSystemMessagesLinkShowsThePulledMessagesAsRows() throws Exception {
        FragmentActivity from = signedInWithTheUsersMessages();
        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(from, "garvato://MessageCenter/SystemMessageList/0");
        shadowOf(Looper.getMainLooper()).idle();
        SystemMessageActivity page = Robolectric.buildActivity(SystemMessageActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ListView rows = ((View) page.findViewById(R.id.lv_message_history)).findViewById(android.R.id.list);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            idle();
        }
        assertTrue("the page's list shows rows", rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0);
        assertTrue(MessageHistoryActivityTest.texts(rows), MessageHistoryActivityTest.texts(rows).contains("Notice 3"));
        page.finish();
    }

    /** The host's call for the system category opens the notify page, which shows the user's 3 messages as rows. */
    @Test
    public void theHostsCallShowsTheCategorysMessagesAsRows() throws Exception {
        FragmentActivity from = signedInWithTheUsersMessages();
        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toInteractiveMessageActivity(from, 0);
        MessageNotifyActivity page = Robolectric.buildActivity(MessageNotifyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = page.findViewById(R.id.mRv);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            idle();
        }
        assertTrue("the list shows rows of the 3", rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0 && rows.getAdapter().getItemCount() == 3);
        assertTrue(MessageHistoryActivityTest.texts(rows), MessageHistoryActivityTest.texts(rows).contains("Notice 3"));
        page.finish();
    }

    /** On the interactive page, a finger's choice of 公告 in the title's menu rebinds the list: its message without text shows no other message's text. */
    @Test
    public void aMessageWithoutTextShowsNoOtherMessagesTextOnceTheMenuRebindsTheList() throws Exception {
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message><messageTitle data=\"";
        String withText = head + "活动上线\"/><messageContent data=\"今晚八点开播\"/></message>";
        MockWebServer interactive = new MockWebServer();
        try {
            // One notice and two interactive messages: 活动上线 with its text (the newer), 公告更新 without.
            MessageHistoryActivityTest.playTheMessageServer(interactive, new AtomicInteger(1),
                    new JSONObject().put("uid", MessageHistoryActivityTest.UID).put("msgtype", 8).put("msgclassify", 1).put("msgname", "活动")
                            .put("templateid", 1).put("createtime", 1700000000900L).put("msgid", 13201)
                            .put("msgxml", Base64.encodeToString(withText.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)),
                    new JSONObject().put("uid", MessageHistoryActivityTest.UID).put("msgtype", 7).put("msgclassify", 1).put("msgname", "公告")
                            .put("templateid", 1).put("createtime", 1700000000800L).put("msgid", 13202)
                            .put("msgxml", head + "公告更新\"/></message>"));
            FragmentActivity from = signedInWithTheUsersMessages();
            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toInteractiveMessageActivity(from, 1);
            MessageNotifyActivity page = Robolectric.buildActivity(MessageNotifyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            RecyclerView rows = page.findViewById(R.id.mRv);
            for (int i = 0; i < 100 && rows.getChildCount() < 2; i++) {
                idle();
            }
            assertTrue(MessageHistoryActivityTest.texts(rows), MessageHistoryActivityTest.texts(rows).contains("今晚八点开播"));

            MessageHistoryActivityTest.tap(page, page.findViewById(R.id.interactive_title_center_text));
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ViewGroup items = menu.getContentView().findViewById(R.id.message_center_container);
            View notices = null;
            for (int i = 0; i < items.getChildCount(); i++) {
                notices = "公告".equals(MessageHistoryActivityTest.texts(items.getChildAt(i)).trim()) ? items.getChildAt(i) : notices;
            }
            MessageHistoryActivityTest.tapInPopup(notices);
            for (int i = 0; i < 100 && rows.getAdapter().getItemCount() != 1; i++) {
                idle();
            }
            idle();
            View row = rows.getChildAt(0);
            assertEquals("公告更新", ((TextView) row.findViewById(R.id.msg_content_title)).getText().toString());
            assertEquals("", ((TextView) row.findViewById(R.id.msg_content_text)).getText().toString());
            page.finish();
        } finally {
            interactive.shutdown();
        }
    }

    /** Template-12 messages (赞了你的动态): once a finger's choice of 点赞 in the title's menu rebinds the list, its message without a picture, its icon given by a uid, shows no other message's picture or icon. */
    @Test
    public void aTemplateTwelveMessageWithoutAPictureShowsNoOtherMessagesPictureOnceTheMenuRebindsTheList() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer interactive = new MockWebServer();
        MockWebServer pictures = new MockWebServer();
        pictures.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
            }
        });
        try {
            pictures.start();
            String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message><messageTitle data=\"";
            // 小鹿's comment with a picture and an icon address (the newer), 阿澄's like with neither, its icon given by a uid.
            MessageHistoryActivityTest.playTheMessageServer(interactive, new AtomicInteger(1),
                    new JSONObject().put("uid", MessageHistoryActivityTest.UID).put("msgtype", 5).put("msgclassify", 1).put("msgname", "评论")
                            .put("templateid", 12).put("createtime", 1700000009900L).put("msgid", 13701)
                            .put("msgxml", head + "小鹿评论了你的动态\"/><messageImage><url>" + pictures.url("/post.png")
                                    + "</url></messageImage><messageIcon url=\"" + pictures.url("/icon.png") + "\"/></message>"),
                    new JSONObject().put("uid", MessageHistoryActivityTest.UID).put("msgtype", 4).put("msgclassify", 1).put("msgname", "点赞")
                            .put("templateid", 12).put("createtime", 1700000009800L).put("msgid", 13702)
                            .put("msgxml", head + "阿澄赞了你的动态\"/><messageIcon uid=\"2000000777\"/></message>"));
            FragmentActivity from = signedInWithTheUsersMessages();
            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toInteractiveMessageActivity(from, 1);
            MessageNotifyActivity page = Robolectric.buildActivity(MessageNotifyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            RecyclerView rows = page.findViewById(R.id.mRv);
            for (int i = 0; i < 100 && rows.getChildCount() < 2; i++) {
                idle();
            }
            ImageView picture = rows.getChildAt(0).findViewById(R.id.msg_content_img);
            ImageView icon = rows.getChildAt(0).findViewById(R.id.msg_head_icon);
            for (int i = 0; i < 200 && (picture.getDrawable() == null || shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.default_portrait); i++) {
                idle();
            }
            assertNotNull("小鹿's picture shows", picture.getDrawable());
            assertEquals("小鹿's icon shows", -1, shadowOf(icon.getDrawable()).getCreatedFromResId());

            MessageHistoryActivityTest.tap(page, page.findViewById(R.id.interactive_title_center_text));
            ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.message_center_container);
            View likes = null;
            for (int i = 0; i < items.getChildCount(); i++) {
                likes = "点赞".equals(MessageHistoryActivityTest.texts(items.getChildAt(i)).trim()) ? items.getChildAt(i) : likes;
            }
            MessageHistoryActivityTest.tapInPopup(likes);
            for (int i = 0; i < 100 && rows.getAdapter().getItemCount() != 1; i++) {
                idle();
            }
            idle();
            View row = rows.getChildAt(0);
            assertEquals("阿澄赞了你的动态", ((TextView) row.findViewById(R.id.msg_content_title)).getText().toString());
            assertNull("no picture", ((ImageView) row.findViewById(R.id.msg_content_img)).getDrawable());
            assertEquals("the default icon", R.drawable.default_portrait, shadowOf(((ImageView) row.findViewById(R.id.msg_head_icon)).getDrawable()).getCreatedFromResId());
            page.finish();
        } finally {
            interactive.shutdown();
            pictures.shutdown();
        }
    }

    /** On the interactive page a row's icon comes by address, slowly; a finger's choice of 关注 in the title's menu rebinds the row to 阿澄's message, its icon given by a uid: once the slow icon comes, the row still shows the default icon. */
    @Test
    public void aRowReboundByTheMenuShowsNotTheSlowIconOfTheMessageBoundThereBefore() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        MockWebServer pictures = slowPictures(slow);
        MockWebServer interactive = new MockWebServer();
        try {
            String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message><messageTitle data=\"";
            // Older than the other interactive messages: 小雨's gift with an icon address, 阿澄's follow with a uid's icon.
            MessageHistoryActivityTest.playTheMessageServer(interactive, new AtomicInteger(1),
                    new JSONObject().put("uid", MessageHistoryActivityTest.UID).put("msgtype", 42).put("msgclassify", 1).put("msgname", "礼物")
                            .put("templateid", 2).put("createtime", 1699999999900L).put("msgid", 14301)
                            .put("msgxml", head + "小雨送你一朵小花\"/><messageIcon url=\"" + pictures.url("/icon-14301.png") + "\"/></message>"),
                    new JSONObject().put("uid", MessageHistoryActivityTest.UID).put("msgtype", 43).put("msgclassify", 1).put("msgname", "关注")
                            .put("templateid", 2).put("createtime", 1699999999800L).put("msgid", 14302)
                            .put("msgxml", head + "阿澄关注了你\"/><messageIcon uid=\"2000000778\"/></message>"));
            FragmentActivity from = signedInWithTheUsersMessages();
            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toInteractiveMessageActivity(from, 1);
            MessageNotifyActivity page = Robolectric.buildActivity(MessageNotifyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            RecyclerView rows = page.findViewById(R.id.mRv);
            ImageView icon = null;
            for (int i = 0; i < 100 && (icon == null || pictures.getRequestCount() == 0); i++) {
                idle();
                for (int j = 0; j < rows.getChildCount(); j++) {
                    View row = rows.getChildAt(j);
                    icon = "小雨送你一朵小花".equals(((TextView) row.findViewById(R.id.msg_content_title)).getText().toString()) ? row.findViewById(R.id.msg_head_icon) : icon;
                }
            }
            assertEquals("小雨's icon is asked for", 1, pictures.getRequestCount());

            MessageHistoryActivityTest.tap(page, page.findViewById(R.id.interactive_title_center_text));
            ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.message_center_container);
            View follows = null;
            for (int i = 0; i < items.getChildCount(); i++) {
                follows = "关注".equals(MessageHistoryActivityTest.texts(items.getChildAt(i)).trim()) ? items.getChildAt(i) : follows;
            }
            MessageHistoryActivityTest.tapInPopup(follows);
            for (int i = 0; i < 100 && rows.getAdapter().getItemCount() != 1; i++) {
                idle();
            }
            idle();
            View row = rows.getChildAt(0);
            assertEquals("阿澄关注了你", ((TextView) row.findViewById(R.id.msg_content_title)).getText().toString());
            assertSame("小雨's row is rebound", icon, row.findViewById(R.id.msg_head_icon));
            slow.countDown();
            for (int i = 0; i < 100 && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.default_portrait; i++) {
                idle();
            }
            assertEquals("阿澄's default icon, not 小雨's", R.drawable.default_portrait, shadowOf(icon.getDrawable()).getCreatedFromResId());
            page.finish();
        } finally {
            slow.countDown();
            interactive.shutdown();
            pictures.shutdown();
        }
    }

    /** On 系统消息 a row's icon comes by address, slowly; a finger's swipes to the list's end rebind its row to a message without an icon: once the slow icon comes, the row still shows the default icon. */
    @Test
    public void aRowReboundBySwipesShowsNotTheSlowIconOfTheMessageBoundThereBefore() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        MockWebServer pictures = slowPictures(slow);
        MockWebServer many = new MockWebServer();
        try {
            String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message><messageTitle data=\"";
            // Older than the other tests' messages, of a category of their own: 小雨's gift with an icon address,
            // reminders filling more than a screen, then 小鹿's gift without an icon.
            JSONObject[] ours = new JSONObject[12];
            for (int i = 0; i < ours.length; i++) {
                String title = i == 0 ? "小雨送你一朵小花" : i == ours.length - 1 ? "小鹿送你一颗星星" : "提醒 " + i;
                ours[i] = new JSONObject().put("uid", MessageHistoryActivityTest.UID).put("msgtype", 43).put("msgclassify", 43)
                        .put("templateid", title.startsWith("提醒") ? 1 : 2).put("createtime", 1500000000000L - i).put("msgid", 14310 + i)
                        .put("msgxml", head + title + (i == 0 ? "\"/><messageIcon url=\"" + pictures.url("/icon-14310.png") : "") + "\"/></message>");
            }
            MessageHistoryActivityTest.playTheMessageServer(many, new AtomicInteger(3), ours);
            FragmentActivity from = signedInWithTheUsersMessages();
            IMessageNotifyCenterCore core = CoreFactory.getCore(IMessageNotifyCenterCore.class);
            for (int i = 0; i < 100 && stored(core.queryMessagesPage(43, 0, 0, null)) < ours.length; i++) {
                idle();
            }
            SystemMessageActivity page = systemMessages(from, "garvato://MessageCenter/SystemMessageList/43");
            ListView rows = rowsOf(page);
            // Swipes up until 小鹿's row shows, 小雨's row having shown first or on the way.
            ImageView icon = null;
            View last = null;
            for (int i = 0; i < 100 && last == null; i++) {
                if (i > 0) {
                    // Too slow to fling, so that no row passes unseen.
                    MessageHistoryPullTest.drag(page, rows, rows.getHeight() * 0.8f, -rows.getHeight() * 0.06f, 1000);
                }
                for (int j = 0; j < 3 && last == null; j++) {
                    idle();
                    for (int c = 0; c < rows.getChildCount(); c++) {
                        View row = rows.getChildAt(c);
                        String title = ((TextView) row.findViewById(R.id.msg_content_title)).getText().toString();
                        icon = "小雨送你一朵小花".equals(title) ? row.findViewById(R.id.msg_head_icon) : icon;
                        last = "小鹿送你一颗星星".equals(title) ? row : last;
                    }
                }
            }
            assertEquals("小雨's icon is asked for", 1, pictures.getRequestCount());
            assertSame("小雨's row is rebound", icon, last.findViewById(R.id.msg_head_icon));
            slow.countDown();
            for (int i = 0; i < 100 && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.message_item_default_icon; i++) {
                idle();
            }
            assertEquals("小鹿's default icon, not 小雨's", R.drawable.message_item_default_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
            page.finish();
        } finally {
            slow.countDown();
            many.shutdown();
            pictures.shutdown();
        }
    }

    /** A picture server whose answers wait until slow is released. */
    private static MockWebServer slowPictures(CountDownLatch slow) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer pictures = new MockWebServer();
        pictures.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                slow.await(30, TimeUnit.SECONDS);
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
            }
        });
        pictures.start();
        return pictures;
    }

    /** The user's messages of template 4 (仅有一张缩略图) show on the notify page with their title and text; a finger on one opens its detail page. */
    @Test
    public void aTemplateFourMessageShowsItsTitleAndTextAndAFingerOpensItsDetail() throws Exception {
        template.set(4);
        FragmentActivity from = signedInWithTheUsersMessages();
        // The store lives as long as the program: wait until this pull's messages, of their own ids, lead it.
        IMessageNotifyCenterCore core = CoreFactory.getCore(IMessageNotifyCenterCore.class);
        for (int i = 0; i < 100; i++) {
            TestObserver<List<BaseTemplateMessage>> stored = core.queryMessages(0, 0, null).test();
            idle();
            if (!stored.values().isEmpty() && !stored.values().get(0).isEmpty() && stored.values().get(0).get(0).templateId == 4) {
                break;
            }
        }
        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toInteractiveMessageActivity(from, 0);
        MessageNotifyActivity page = Robolectric.buildActivity(MessageNotifyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = page.findViewById(R.id.mRv);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            idle();
        }
        View first = rows.getChildAt(0);
        assertTrue("a template-4 row", rows.getChildViewHolder(first) instanceof MessageTemplateFourVB.MsgTemplateFourVH);
        assertEquals("Notice 3", ((TextView) first.findViewById(R.id.msg_content_title)).getText().toString());
        assertEquals("Text 3", ((TextView) first.findViewById(R.id.msg_content_text)).getText().toString());

        MessageHistoryActivityTest.tap(page, first);
        Intent detail = shadowOf(page).getNextStartedActivity();
        for (int i = 0; i < 50 && detail == null; i++) {
            idle();
            detail = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the tap opens the detail", detail);
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        page.finish();
    }

    /** With more of the user's messages than a page (30), a finger scrolling the 系统消息 list to its end shows each message once. */
    @Test
    public void aFingerScrollToTheEndOfTheSystemMessagesShowsEachMessageOnce() throws Exception {
        int n = MessageHistoryPresenter.PAGE_SIZE + 5;
        // Older than the other tests' messages and of a category of their own: the lists the other tests read start as before.
        JSONObject[] older = new JSONObject[n];
        for (int i = 0; i < n; i++) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message><messageTitle data=\"通知 " + i + "\"/></message>";
            older[i] = new JSONObject().put("uid", MessageHistoryActivityTest.UID).put("msgtype", 6).put("msgclassify", 2)
                    .put("templateid", 1).put("createtime", 1600000000000L + i).put("msgid", 13800 + i)
                    .put("msgxml", Base64.encodeToString(xml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        MockWebServer many = new MockWebServer();
        try {
            MessageHistoryActivityTest.playTheMessageServer(many, new AtomicInteger(3), older);
            FragmentActivity from = signedInWithTheUsersMessages();
            SystemMessageActivity page = systemMessages(from, "garvato://MessageCenter/SystemMessageList/9");
            ListView rows = rowsOf(page);
            swipeToTheEnd(page, rows);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                titles.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.msg_content_title)).getText().toString());
            }
            for (int i = 0; i < n; i++) {
                assertEquals(titles.toString(), 1, Collections.frequency(titles, "通知 " + i));
            }
            page.finish();
        } finally {
            many.shutdown();
        }
    }

    /** With more of the user's messages than a page, a month apart, a finger's read of a row of the first page, then swipes to the end of 系统消息: every message shows once, newest first. */
    @Test
    public void aMessageReadOnTheFirstPageLeavesEveryMessageShownOnceNewestFirst() throws Exception {
        int n = 52;
        // A month apart (so a page spans more than 2^31 ms), older than the other tests' but among the paging test's, of a category of their own.
        JSONObject[] months = new JSONObject[n];
        List<String> newestFirst = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message><messageTitle data=\"系统 " + i + "\"/></message>";
            months[i] = new JSONObject().put("uid", MessageHistoryActivityTest.UID).put("msgtype", 6).put("msgclassify", 41)
                    .put("templateid", 1).put("createtime", 1690000000000L - 2592000000L * i).put("msgid", 14100 + i)
                    .put("msgxml", Base64.encodeToString(xml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            newestFirst.add("系统 " + i);
        }
        MockWebServer many = new MockWebServer();
        try {
            MessageHistoryActivityTest.playTheMessageServer(many, new AtomicInteger(3), months);
            FragmentActivity from = signedInWithTheUsersMessages();
            SystemMessageActivity page = systemMessages(from, "garvato://MessageCenter/SystemMessageList/6");
            ListView rows = rowsOf(page);
            // Short slow swipes up the first page until a row of these messages shows whole.
            View read = null;
            for (int i = 0; i < 40 && read == null; i++) {
                for (int c = 0; c < rows.getChildCount(); c++) {
                    View row = rows.getChildAt(c);
                    boolean ours = ((TextView) row.findViewById(R.id.msg_content_title)).getText().toString().startsWith("系统 ");
                    read = read == null && ours && row.getTop() >= 0 && row.getBottom() <= rows.getHeight() ? row : read;
                }
                if (read == null) {
                    MessageHistoryPullTest.drag(page, rows, rows.getHeight() * 0.8f, -rows.getHeight() * 0.02f, 100);
                    idle();
                }
            }
            assertEquals("the first page only", MessageHistoryPresenter.PAGE_SIZE, rows.getAdapter().getCount());
            readByFinger(page, read);
            swipeToTheEnd(page, rows);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                String title = ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.msg_content_title)).getText().toString();
                if (title.startsWith("系统 ")) {
                    titles.add(title);
                }
            }
            assertEquals(newestFirst, titles);
            page.finish();
        } finally {
            many.shutdown();
        }
    }

    private static FragmentActivity signedInWithTheUsersMessages() throws Exception {
        return signedInWithTheUsersMessages(3);
    }

    /** From the start, signed in, the server's n messages for the user pulled into the store: a page to go on from. */
    static FragmentActivity signedInWithTheUsersMessages(int n) throws Exception {
        ProgramStart.start();
        if (!LoginUtil.isLogined()) {
            ExampleHost.signIn("open-9", "Gus");
            YYSDKWrapper.joinChannel(1001L, 1002L);
            HostSignInTest.answerSignIn("open-9", MessageHistoryActivityTest.UID);
        }
        MessageHistoryActivityTest.pullTheUsersMessages(CoreFactory.getCore(IMessageNotifyCenterCore.class), n);
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** 系统消息 opened by its link from the given page, once its list shows rows or 暂无消息 (or after 100 idles). */
    static SystemMessageActivity systemMessages(FragmentActivity from, String link) throws InterruptedException {
        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(from, link);
        shadowOf(Looper.getMainLooper()).idle();
        SystemMessageActivity page = Robolectric.buildActivity(SystemMessageActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && rowsOf(page).getChildCount() == 0 && !emptyShows(page); i++) {
            idle();
        }
        return page;
    }

    /** Whether 暂无消息 shows (the text's view shows 加载中… while the page loads). */
    static boolean emptyShows(SystemMessageActivity page) {
        TextView empty = page.findViewById(R.id.no_data_text);
        return empty != null && empty.isShown() && empty.getText().toString().equals("暂无消息");
    }

    /** A finger's tap reads the row's message: its detail opens, shows 400 ms (the rows' taps closer together count once), and the finger goes back from it. */
    static void readByFinger(SystemMessageActivity page, View row) throws InterruptedException {
        MessageHistoryActivityTest.tap(page, row.findViewById(R.id.rl_bg_msg_item));
        Intent detail = shadowOf(page).getNextStartedActivity();
        for (int i = 0; i < 50 && detail == null; i++) {
            idle();
            detail = shadowOf(page).getNextStartedActivity();
        }
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        idle();
        Thread.sleep(400);
        shown.onBackPressed();
    }

    static ListView rowsOf(SystemMessageActivity page) {
        return ((PullToRefreshListView) page.findViewById(R.id.lv_message_history)).getRefreshableView();
    }

    /** A finger's swipes up the list, each followed by the fling's end, until its last row shows and the list stays as long. */
    private static void swipeToTheEnd(SystemMessageActivity page, ListView rows) throws InterruptedException {
        for (int i = 0, count = -1; i < 20 && (count != rows.getCount() || rows.getLastVisiblePosition() < rows.getCount() - 1); i++) {
            count = rows.getCount();
            MessageHistoryPullTest.drag(page, rows, rows.getHeight() * 0.8f, -rows.getHeight() * 0.06f, 10);
            for (int j = 0; j < 20; j++) {
                idle();
            }
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
