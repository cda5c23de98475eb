/*
 * Drives LiveHandler's history callback directly with one text-chat line and checks, field by
 * field, the ReceiveChannelHistoryMsgEventArgs it posts on a bus of the test's own.
 */
package com.yy.mobile.sdkwrapper.valrelin;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelHistoryMsgEventArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import tv.athena.live.signalapi.entity.AthSessEvent;

@RunWith(RobolectricTestRunner.class)
public class LiveHandlerTest {

    /** A channel's text history reaches the bus with each line's sender, nickname, text and time. */
    @Test
    public void historyLinesReachTheBusAsSentByTheirSenders() {
        LiveHandler handler = new LiveHandler(Looper.getMainLooper());
        // A bus of its own, added to the handler, keeps this test's events apart from the default
        // bus.
        RxBus bus = new RxBus(16, "LiveHandlerTest");
        handler.addBus(bus);
        final List<ReceiveChannelHistoryMsgEventArgs> received = new ArrayList<>();
        Disposable history = bus.register(ReceiveChannelHistoryMsgEventArgs.class).subscribe(received::add);

        AthSessEvent.MsgTextChat line = new AthSessEvent.MsgTextChat();
        line.uid = 1001L;
        line.sid = 88L;
        line.nickname = "viewer";
        line.text = "hello";
        line.timestamp = 1700000000L;
        AthSessEvent.ETSessHistoryTextChatRes res = new AthSessEvent.ETSessHistoryTextChatRes();
        res.historyTexts = Collections.singletonList(line);
        // The callback is called on the test thread and the assertions follow with no looper idle,
        // so the post is expected to reach the subscriber before this call returns.
        handler.onGetTextChatHistoryRes(res);
        history.dispose();

        assertEquals(1, received.size());
        assertEquals(1, received.get(0).messages.size());
        // The fields are renamed on the way: uid stays uid, nickname becomes senderNick, text
        // becomes content and timestamp becomes sendTime.
        ReceiveChannelHistoryMsgEventArgs.MsgTextChat shown = received.get(0).messages.get(0);
        assertEquals(1001L, shown.uid);
        assertEquals("viewer", shown.senderNick);
        assertEquals("hello", shown.content);
        assertEquals(1700000000L, shown.sendTime);
    }
}
