/*
 * Checks CreateChatRoomResp's toString and unString pair over ByteString. A full reply must
 * round-trip its fields and its type pair, and a state value outside the accepted set must be left
 * out of the decoded message.
 */
package com.yy.ent.chatroom.center.domain.pb.nano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.yy.mobile.yyprotocol.core.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomCenterTest {

    @Test
    public void createRoomReplyTravelsThroughTheEntProtocolBytes() {
        ChatRoomCenter.CreateChatRoomResp resp = new ChatRoomCenter.CreateChatRoomResp();
        // result is set so that the nested message is written and read back as non-null.
        resp.result = new ChatRoomCenter.Result();
        resp.roomId = 88L;
        resp.timestamp = 1700000000000L;
        resp.state = 2;
        ByteString bs = new ByteString();
        resp.toString(bs);

        ChatRoomCenter.CreateChatRoomResp got = new ChatRoomCenter.CreateChatRoomResp();
        got.unString(bs);

        assertEquals(5735, got.getMaxType().intValue());
        assertEquals(10, got.getMinType().intValue());
        assertNotNull(got.result);
        assertEquals(88L, got.roomId);
        assertEquals(1700000000000L, got.timestamp);
        assertEquals(2, got.state);
    }

    @Test
    public void stateOutsideItsValuesIsDropped() throws IOException {
        // Four bytes hold both fields exactly: tag 16 plus varint 5 for field 2, then tag 32 plus
        // varint 9 for field 4.
        byte[] bytes = new byte[4];
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(bytes);
        out.writeInt64(2, 5L);
        out.writeInt32(4, 9);
        ChatRoomCenter.CreateChatRoomResp got = new ChatRoomCenter.CreateChatRoomResp();
        // The preset 1 must survive, because 9 is expected to be rejected as a state.
        got.state = 1;
        got.unString(new ByteString(bytes));

        assertEquals(5L, got.roomId);
        assertEquals(1, got.state);
    }
}
