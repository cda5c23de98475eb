/*
 * Sends a JSON request through the JSONP core and plays both ends of the exchange over a test
 * channel. The request is caught on the channel, where its header tag and packed JSON body are
 * checked. A reply is then answered on the same channel. The subscriber must receive exactly one
 * value, whose JSON header is the whole reply text, and then complete.
 */
package com.garvato.core.jsonp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.ent.protos.PMobcli;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.yyprotocol.core.Unpack;

import io.reactivex.subscribers.TestSubscriber;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A JSON request over the ent transport, as the ent-live core table gives the JSONP core. */
@RunWith(RobolectricTestRunner.class)
public class EntJSONPCoreImplTest {

    private final EntTestChannel channel = new EntTestChannel();

    @After
    public void tearDown() {
        channel.close();
    }

    @Test
    public void jsonRequestIsTaggedJsonpAndItsJsonReplyComesBack() {
        // Registers the factory tables that CoreFactory.getCore is expected to resolve
        // IEntJSONPCore from; the lookup on the next line relies on them.
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy());
        IEntJSONPCore core = CoreFactory.getCore(IEntJSONPCore.class);

        EntJSONPProtoHeader header = new EntJSONPProtoHeader();
        header.uri = "/transcode";
        TestSubscriber<EntJSONPProtocol.MobTranscodeJSONPRsp> replies = core.request(
                EntJSONPProtocol.MobTranscodeJSONPRsp.class,
                new EntJSONPProtocol.MobTranscodeJSONPReq(header, Collections.singletonMap("sid", 42))).test();

        EntTestChannel.Sent sent = channel.pending(EntJSONPProtocol.MobTranscodeJSONPReq.class);
        assertNotNull(sent);
        assertEquals("jsonp", sent.getMobPacket().head.getHeader(PMobcli.MobHead.KeyEnum.Tag_MobileJsonp_key.getValue()));
        Unpack request = sent.unpack();
        // The first packed string is skipped without a check; the second must be the request map
        // written as compact JSON.
        request.popString();
        assertEquals("{\"sid\":42}", request.popString());

        // The reply is one JSON text (its data inside), read whole as the reply's header.
        String reply = "{\"resCode\":200,\"data\":{\"result\":1}}";
        channel.answer(sent, new EntJSONPProtocol.MobTranscodeJSONPRsp(), reply.getBytes(StandardCharsets.UTF_8));

        // The checks run right after answer with no waiting, so the single value and the
        // completion must already have reached the subscriber.
        replies.assertValueCount(1).assertComplete();
        assertEquals(reply, replies.values().get(0).getJsonHeader());
    }
}
