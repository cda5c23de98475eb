/*
 * Exercises the message-notify database core inside Robolectric. initDb hands back the core, a
 * login event on RxBus opens the logged-in user's database, and the stores and queries then run
 * against it. Queries return observables that are answered from a database thread, so the await
 * helper polls them while draining the main looper. Each test logs in with its own user id, so its
 * rows sit in a database of their own.
 */
package com.garvato.core.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvato.core.messagenotifycenter.db.MsgNotifyCenterDBMgr;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class MessageNotifyCenterDbCoreImplTest {

    @Before
    public void setUp() {
        // Gives BasicConfig the Robolectric application as its context before initDb runs.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The core is found the way the main plug-in's start registers it: garvato_core's table.
        DartsApi.init(new garvato_core$$$DartsFactory$$$proxy());
    }

    /** Runs main-looper callbacks until the db thread has answered the observer. */
    private static <T> T await(TestObserver<T> observer) throws InterruptedException {
        // Waits up to 500 rounds of 10 ms, about five seconds, and stops early once the observer
        // holds a value or an error.
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            // Idling the main looper between sleeps lets callbacks posted back to the main thread
            // run, which the observer may need before it gets its value.
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertNoErrors();
        // Only the first emitted value is returned. If none arrived within the limit, get(0)
        // throws and the test fails.
        return observer.values().get(0);
    }

    @Test
    public void storedMessageIsReadBackNewestFirst() throws Exception {
        IMessageNotifyCenterDbCore core = MsgNotifyCenterDBMgr.INSTANCE.initDb();
        assertTrue(core instanceof MessageNotifyCenterDbCoreImpl);
        // Logging in opens the user's message database on the db thread.
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(1001L));
        // Runs the queued login handling so the user's database is open before the writes below.
        shadowOf(Looper.getMainLooper()).idle();

        MessageNotifyCenterInfo older = new MessageNotifyCenterInfo();
        older.messageId = 1;
        older.classifyId = 5;
        older.messageTime = 100;
        older.messageXml = "<msg>first</msg>";
        MessageNotifyCenterInfo newer = new MessageNotifyCenterInfo();
        newer.messageId = 2;
        newer.classifyId = 5;
        newer.messageTime = 200;
        newer.messageXml = "<msg>second</msg>";
        // The two messages are written oldest first; the query is expected to return them newest
        // first, messageTime 200 before 100.
        core.createOrUpdateMessageNotifyCenter(Arrays.asList(older, newer));

        // Start 0 and count 30 ask for the first page, which holds both rows.
        List<MessageNotifyCenterInfo> stored = await(core.queryMessageNotifyCenterAllStartNum(0, 30, "test").test());
        assertEquals(2, stored.size());
        assertEquals(2, stored.get(0).messageId);
        assertEquals("<msg>second</msg>", stored.get(0).messageXml);
        assertEquals(5, stored.get(1).classifyId);

        // Deleting locally hides a message from later reads.
        core.deleteMessageNotifyCenterByMessageId(2);
        List<MessageNotifyCenterInfo> left = await(core.queryMessageNotifyCenterAllStartNum(0, 30, "test").test());
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).messageId);
    }

    @Test
    public void anotherAccountDoesNotSeeTheFirstAccountsMessages() throws Exception {
        IMessageNotifyCenterDbCore core = MsgNotifyCenterDBMgr.INSTANCE.initDb();
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(2001L));
        shadowOf(Looper.getMainLooper()).idle();
        MessageNotifyCenterInfo info = new MessageNotifyCenterInfo();
        info.messageId = 7;
        info.messageTime = 100;
        info.messageXml = "<msg>for 2001</msg>";
        core.createOrUpdateMessageNotifyCenter(Arrays.asList(info));
        assertEquals(1, await(core.queryMessageNotifyCenterAllStartNum(0, 30, "test").test()).size());

        // A different user logging in gets a database of their own.
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(2002L));
        shadowOf(Looper.getMainLooper()).idle();
        // It is the same core object after a new login, so the query now reads user 2002's empty
        // database and returns zero rows.
        assertEquals(0, await(core.queryMessageNotifyCenterAllStartNum(0, 30, "test").test()).size());
    }

    @Test
    public void markingOneMessageClassifyReadLeavesTheRestOfItsClassifyUnread() throws Exception {
        IMessageNotifyCenterDbCore core = MsgNotifyCenterDBMgr.INSTANCE.initDb();
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(1002L));
        shadowOf(Looper.getMainLooper()).idle();

        MessageNotifyCenterInfo likes = new MessageNotifyCenterInfo();
        likes.messageId = 11;
        likes.classifyId = 7;
        likes.reserve1 = "1";
        likes.messageTime = 300;
        MessageNotifyCenterInfo replies = new MessageNotifyCenterInfo();
        replies.messageId = 12;
        replies.classifyId = 7;
        replies.reserve1 = "2";
        replies.messageTime = 400;
        core.createOrUpdateMessageNotifyCenter(Arrays.asList(likes, replies));
        // Both rows share classifyId 7 but differ in reserve1. The asserts below show that this
        // call sets status 1 only on the row whose reserve1 is "1" and leaves the other at 0.
        core.updateMessageNotifyCenterStatusByClassifyId(1, 7);

        List<MessageNotifyCenterInfo> stored = await(core.queryMessageNotifyCenterAllStartNum(0, 30, "test").test());
        // Newest first, so message 12 (time 400) comes before message 11 (time 300).
        assertEquals(12, stored.get(0).messageId);
        assertEquals(0, stored.get(0).messageStatus);
        assertEquals(11, stored.get(1).messageId);
        assertEquals(1, stored.get(1).messageStatus);
    }
}
