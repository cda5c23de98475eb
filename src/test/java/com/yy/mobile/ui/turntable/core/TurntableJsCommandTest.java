/*
 * Sends a turntable command from a page's JSON through SendCommand and waits on a test channel for
 * the turntable request it produces. It then answers that request with a hand-packed reply and
 * checks what the page's callback receives. The answer can only be given after the await, since it
 * is tied to the request that was sent.
 */
package com.yy.mobile.ui.turntable.core;

import static org.junit.Assert.assertEquals;

import com.baidu.xirang.yywrapper.YYSDKWrapperSignedInTest;
import com.garvato.core.ent.EntTestChannel;
import com.yy.jsapi.methods.SendCommand;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The turntable's web page, after the program's start, asks for a reply the native side does not read itself. */
@RunWith(RobolectricTestRunner.class)
public class TurntableJsCommandTest {

    /**
     * The page's sendCommand (request 30, reply 31) reaches the server; the server's reply 31
     * comes back to the page's callback, with its result and extend.
     */
    @Test
    public void pageCommandGetsTheServersReply() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            List<String> page = new ArrayList<>();
            // The JSON names request 30 and reply 31, with extend a=1; each string the callback
            // gets is added to page.
            new SendCommand().sendCommand("{onlyKey:'k1',platform:4,request_id:30,response_id:31,request_extendDic:{a:'1'}}",
                    page::add);
            EntTestChannel.Sent sent = YYSDKWrapperSignedInTest.await(channel, IChannelTurnableProtocol.PTTurnAbleReq.class);

            // Fields are pushed in the order the reply is read: key k1, platform 4, reply id 31,
            // result 0, the extend map b=2, then an empty list of maps.
            Pack reply = new Pack();
            reply.push("k1");
            reply.push(new Uint32(4));
            reply.push(new Uint32(31));
            reply.push(new Uint32(0));
            MarshalContainer.marshalStringMap(reply, Collections.singletonMap("b", "2"));
            MarshalContainer.marshalStringMapList(reply, Collections.<Map<String, String>>emptyList());
            channel.answer(sent, new IChannelTurnableProtocol.PTTurnAbleRsp(), reply.toBytes());

            assertEquals("the reply reaches the page once", 1, page.size());
            // The callback value is a quoted JSON string, so it is unwrapped through a one-key
            // object before being parsed; request_extendDic inside it is JSON text again.
            JSONObject shown = new JSONObject((String) new JSONObject("{v:" + page.get(0) + "}").get("v"));
            assertEquals(31, shown.getInt("response_id"));
            assertEquals("k1", shown.getString("onlyKey"));
            assertEquals("2", new JSONObject(shown.getString("request_extendDic")).getString("b"));
        } finally {
            // This is in finally so the channel is closed even when the await or an assertion
            // fails.
            channel.close();
        }
    }
}
