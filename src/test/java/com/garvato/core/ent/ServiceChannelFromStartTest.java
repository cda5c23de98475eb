/*
 * Exercises the service channel under Robolectric, using an EntTestChannel that captures outgoing
 * requests and lets each test answer them as the server. Most tests start a core call, find the
 * request the channel caught and check its body. Some then answer it and wait with await until the
 * caller's observer has a value. The ping test instead feeds an event straight to SignalServer and
 * reads the statistics reports it produced.
 */
package com.garvato.core.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevik.base.ProtoPacket;
import com.bratevik.jni.SignalServer;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.outlet.SvcRequest;
import com.example.configcenter.Publess;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.v2.EntCoreManagerV2;
import com.garvato.core.publess.ConfigProtocol;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeProtocol;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.yy.config.GPUConfigData;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The service channel from the program's start: the signal library reports it ready, requests leave
 * through it and the answers a test gives as the server come back to the callers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceChannelFromStartTest {

    /**
     * JUnit 4 builds a new instance per test method, so every test gets a fresh channel, which
     * tearDown closes.
     */
    private final EntTestChannel channel = new EntTestChannel();

    @After
    public void tearDown() {
        channel.close();
    }

    /**
     * Polls at most 500 times, idling the main looper and sleeping 10 ms each round, so it gives
     * up after about five seconds without failing; the assertions after it report the timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theChannelIsReadyAndAUserQueryIsAnsweredThroughIt() throws InterruptedException {
        assertEquals(IEntClient.SvcConnectState.STATE_READY, EntCoreManagerV2.INSTANCE.getSvcConnectState());

        TestObserver<UserInfo> user = CoreFactory.getCore(IUserCore.class).getUserInfoMaybe(31337L).test();
        // The request sent with the user-info request type, or null if none left.
        ProtoPacket query = channel.svcRequest(SvcRequest.SvcQueryBaiduUInfo.rtype);
        assertNotNull("the user query leaves through the channel", query);
        // The body opens with a boolean, skipped here, followed by the uid array whose first entry
        // must be the queried uid.
        query.popBool();
        assertEquals(31337L, query.popInt64Array()[0]);

        // The reply comes back asynchronously, so the test waits for the observer rather than
        // checking at once.
        EntTestChannel.answerUser(31337L, "Ann");
        await(() -> user.valueCount() > 0);

        user.assertValueCount(1);
        assertEquals("Ann", user.values().get(0).nickName);
    }

    @Test
    public void aConfigPullAnsweredByTheServerReachesItsReader() throws InterruptedException {
        String bssCode = Publess.of(GPUConfigData.class).getBssCode();
        TestObserver<GPUConfigData> pulled = Publess.of(GPUConfigData.class).pull().test();
        // The pull leaves with its business code, or joins the start's pull of that code still out.
        EntTestChannel.Sent[] pending = new EntTestChannel.Sent[1];
        // Looks for a pending config request whose body starts with this business code; assigning
        // inside the condition keeps the match for use after the loop.
        await(() -> (pending[0] = channel.pending(ConfigProtocol.MobConfigRequestMsg.class,
                body -> bssCode.equals(body.popString()))) != null);
        EntTestChannel.Sent sent = pending[0];
        assertNotNull("the config pull leaves through the channel", sent);

        ConfigProtocol.MobConfigResponseMsg response = new ConfigProtocol.MobConfigResponseMsg();
        response.result = new Uint32(0);
        response.bssCode = bssCode;
        response.bssVersion = new Int64(7);
        response.bssMode = "";
        // The gpuinfo value is a JSON array held inside a string, so it is escaped twice; the
        // reader is expected to unpack it and expose the first entry's brand.
        response.configs.put("gpu_quality_config", "{\"gpuinfo\":\"[{\\\"brand\\\":\\\"Adreno\\\","
                + "\\\"level_1\\\":2,\\\"level_2\\\":5,\\\"pass\\\":1}]\",\"isOpen\":\"1\"}");
        // The response marshals itself into this empty ByteString, whose bytes become the answer
        // body.
        ByteString body = new ByteString(new byte[0]);
        response.toString(body);
        channel.answer(sent, response, body.getBytes());
        await(() -> pulled.valueCount() > 0);

        pulled.assertValueCount(1);
        assertEquals("Adreno", pulled.values().get(0).getGpuList().get(0).getBrand());
    }

    @Test
    public void aFollowIsSentWithItsUid() {
        // The test expects this call to send a BookAnchorReq at once: the check below runs with no
        // wait.
        CoreFactory.getCore(ISubscribeCore.class).getSubscribeTips(4242L);

        EntTestChannel.Sent sent = channel.pending(SubscribeProtocol.BookAnchorReq.class);
        assertNotNull("the follow leaves through the channel", sent);
        Unpack follow = sent.unpack();
        // Body layout: the action first, which must be the follow action, then the uid as an
        // unsigned 32-bit value.
        assertEquals(SubscribeProtocol.BookAnchorReq.actionFollow, follow.popUint32());
        assertEquals(4242L, follow.popUint32().longValue());
    }

    @Test
    public void aPingReportOfTheLibraryReachesTheStatisticsWithEveryRtt() {
        ProtoPacket ping = new ProtoPacket();
        for (String field : new String[]{"10.0.0.2", "10.0.0.1", "sdk", "1.0.0", "yym"}) {
            ping.pushString16(field);   // own ip, AP ip, SDK version, app version, app id
        }
        ping.pushInt(3);
        ping.pushInt(20);
        ping.pushInt(35);
        ping.pushInt(50);
        ping.pushInt(1);    // channel type
        ping.pushInt(35);   // average rtt
        ping.pushInt64(31337L);
        // The count of reports already there, so only those added by this ping are examined.
        int before = HiidoSDK.instance().reports.size();

        ReportEvent.ETReportPingEvent event = new ReportEvent.ETReportPingEvent();
        // Delivers the event as if it came from the signal library; the reports are read right
        // after with no wait.
        SignalServer.send(event.modType(), event.eventType(), ping.marshall());

        List<String> reports;
        synchronized (HiidoSDK.instance()) {
            reports = new ArrayList<>(HiidoSDK.instance().reports.subList(before, HiidoSDK.instance().reports.size()));
        }
        String delay = null;
        // If several reports carry the ystapdelay event name, the last one is kept.
        for (String report : reports) {
            if (report.contains(" ystapdelay ")) {
                delay = report;
            }
        }
        assertNotNull("the ping reaches the statistics", delay);
        assertTrue(delay, delay.contains("r1=20") && delay.contains("r2=35") && delay.contains("r3=50"));
    }
}
