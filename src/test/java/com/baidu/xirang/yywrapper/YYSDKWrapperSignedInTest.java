/*
 * Brings the host into a joined channel by reusing HostSignInTest.answerSignIn and
 * HostJoinChannelTest's join answer, then drives three facade calls and plays the server's
 * replies. A text message is found in the captured signal traffic and answered with a refusal, and
 * the host must hear code 9. The gift list is answered through an EntTestChannel. A gift send is
 * read back field by field and answered with refusal code 3. Each step polls ExampleHost.CALLS,
 * the host's record of callbacks, with idle until the expected callback text appears.
 */
package com.baidu.xirang.yywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.searchbox.host.ExampleHost;
import com.bratevik.base.ProtoPacket;
import com.bratevik.jni.SignalServer;
import com.bratevik.jni.YYSdkNative;
import com.bratevik.outlet.SessEvent;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.flower.FlowerProtocol;
import com.yy.minlib.u2yimpl.HostJoinChannelTest;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The facade's sends, the host's user signed in and the channel joined: the host hears the server's answer codes. */
@RunWith(RobolectricTestRunner.class)
public class YYSDKWrapperSignedInTest {

    @Test
    public void sendsGiveTheHostTheServersAnswerCodes() throws Exception {
        ProgramStart.start();
        ExampleHost.signIn("open-8", "Bea");
        YYSDKWrapper.joinChannel(1001L, 1002L);
        HostSignInTest.answerSignIn("open-8", 2000005678L);
        HostJoinChannelTest.answerJoined(HostJoinChannelTest.awaitJoin());
        // The sends below begin only after the host has recorded a join response with result 0.
        for (int i = 0; i < 50 && !ExampleHost.CALLS.contains("onJoinChannelResp 0 "); i++) {
            idle();
        }

        YYSDKWrapper.sendMessage("hello there");
        // The text is searched for as raw bytes: encoding it as UTF-16LE and reading those bytes
        // as ISO-8859-1 gives one char per byte, so contains can find it inside a request body
        // read the same way.
        String text = new String("hello there".getBytes(StandardCharsets.UTF_16LE), StandardCharsets.ISO_8859_1);
        YYSdkNative.Request sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            idle();
            for (YYSdkNative.Request request : SignalServer.take(YYSdkNative.Request.class)) {
                if (new String(request.body, StandardCharsets.ISO_8859_1).contains(text)) {
                    sent = request;
                }
            }
        }
        assertNotNull("the text reaches the signal server", sent);
        // the text's result: refused, as sent too soon after the last (9)
        ProtoPacket result = new ProtoPacket();
        result.pushString16("");
        result.pushString16("");
        // After two empty strings come the values 1001, 1001 and 1002 used for the joined channel,
        // the signed-in uid as 64 bits, 1001 again, the result code and a trailing 0.
        result.pushInt(1001);
        result.pushInt(1001);
        result.pushInt(1002);
        result.pushInt64(2000005678L);
        result.pushInt(1001);
        result.pushInt(SessEvent.ETTextChatSvcResultRes.INTERVAL_TIME_LIMIT);
        result.pushInt(0);
        SignalServer.send(1, SessEvent.evtType.MSG_TEXT_CHAT_SVC_RESULT_RES, result.marshall());
        for (int i = 0; i < 50 && !ExampleHost.CALLS.toString().contains("onSendMessageResp"); i++) {
            idle();
        }
        // The match includes the trailing space, so code 9 cannot be matched by a longer number
        // such as 90.
        assertTrue(ExampleHost.CALLS.toString(), ExampleHost.CALLS.toString().contains("onSendMessageResp 9 "));

        // the flower, the gift the host can send: the server gives 5 owned
        EntTestChannel channel = new EntTestChannel();
        try {
            YYSDKWrapper.getGiftList();
            EntTestChannel.Sent info = await(channel, FlowerProtocol.FlowerInfoReq.class);
            Pack owned = new Pack();
            // The flower-info answer body is six unsigned 32-bit values in field order, followed
            // by an empty string map.
            for (long value : new long[]{0, 10, 60, 1, 5, 30}) {
                owned.push(new Uint32(value));
            }
            MarshalContainer.marshalMapStringString(owned, new HashMap<>());
            channel.answer(info, new FlowerProtocol.FlowerInfoRsp(), owned.toBytes());
            for (int i = 0; i < 50 && !ExampleHost.CALLS.toString().contains("onGiftListNotify"); i++) {
                idle();
            }

            YYSDKWrapper.sendGift(0, 0, 880011L);
            EntTestChannel.Sent send = await(channel, FlowerProtocol.FlowerSendReq.class);
            Unpack request = send.unpack();
            // The request's first two fields are read back: 1, then the 880011 given as sendGift's
            // third argument.
            assertEquals(1, request.popUint32().intValue());
            assertEquals(880011, request.popUint32().intValue());
            Map<String, String> extend = new HashMap<>();
            // The request's extend map is read so it can be echoed unchanged in the answer.
            UnmarshalContainer.unmarshalMapStringString(request, extend);
            // the send's result: refused (3), the request's extend echoed
            Pack refused = new Pack();
            // The refusal body is five unsigned 32-bit values, starting with result 3 and ending
            // with the same 880011, then the echoed map.
            for (long value : new long[]{3, 0, 5, 30, 880011}) {
                refused.push(new Uint32(value));
            }
            MarshalContainer.marshalMapStringString(refused, extend);
            channel.answer(send, new FlowerProtocol.FlowerSendRsp(), refused.toBytes());
            for (int i = 0; i < 50 && !ExampleHost.CALLS.toString().contains("onSendGiftResp"); i++) {
                idle();
            }
            // The same trailing-space match as for the text result keeps code 3 from matching a
            // longer number.
            assertTrue(ExampleHost.CALLS.toString(), ExampleHost.CALLS.toString().contains("onSendGiftResp 3 "));
        } finally {
            channel.close();
        }
    }

    /**
     * Polls an EntTestChannel for a pending request of the given protocol type for up to 50 idle
     * rounds and fails with the type's name if none arrives; YYSDKWrapperTest also calls it.
     */
    public static EntTestChannel.Sent await(EntTestChannel channel, Class<? extends IEntProtocol> type) throws InterruptedException {
        EntTestChannel.Sent sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            idle();
            sent = channel.pending(type);
        }
        assertNotNull(type.getName(), sent);
        return sent;
    }

    /**
     * Same step as in HostSignInTest: looper time and real time each advance 100 ms per round.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
    }
}
