/*
 * Drives the sponsor core through an in-memory ent channel and checks two paths. In the first, the
 * test hands push bytes to EntTestChannel, and the core decodes them and posts an
 * AddSponsorNoticeEvent on the default RxBus. In the second, a refresh makes the core send a
 * SponsorMedalInfoReq, which the test picks up with pending and answers with bytes of its own. Bus
 * events are gathered into lists, and after each test the subscriptions are disposed and the
 * channel is closed so nothing reaches the next test.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.sponsor.ISponsorCore;
import com.garvato.core.sponsor.bean.SponsorInfoUnicast;
import com.garvato.event.sponsor.AddSponsorNoticeEvent;
import com.garvato.event.sponsor.SponsorMedalInfoUpdateEvent;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.livebasebiz.sponsor.proto.SponsorProtocol;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The sponsor core of the table the livebasebiz start registers, over the ent transport: a
 * sponsor push becomes the notice the room's SVGA module plays, and the medal refresh keeps the
 * medal of a successful answer only.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsorCoreImplTest {

    /**
     * Sits between the core and the test: pending finds a request the core sent, answer replies to
     * it, and push delivers an unsolicited message.
     */
    private final EntTestChannel channel = new EntTestChannel();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @After
    public void tearDown() {
        // Disposed first so that no subscriber is left on the process-wide default bus when a
        // later test posts events.
        subscriptions.dispose();
        channel.close();
    }

    /**
     * Builds a medal answer body in the field order the response unmarshals: the uint32 result
     * code, a string map naming the medal Gold, an empty map and an empty string map.
     * medalAnswer(0) gives a medal the core keeps; medalAnswer(1) gives one it drops.
     */
    private static byte[] medalAnswer(int result) {
        Pack body = new Pack().push(new Uint32(result));
        MarshalContainer.marshalMapStringString(body, Collections.singletonMap("medalName", "Gold"));
        MarshalContainer.marshalMap(body, Collections.emptyMap());
        MarshalContainer.marshalMapStringString(body, Collections.emptyMap());
        return body.toBytes();
    }

    @Test
    public void sponsorPushBecomesTheNoticeAndOnlyASuccessfulMedalAnswerIsKept() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new livebasebiz$$$DartsFactory$$$proxy());
        ISponsorCore core = CoreFactory.getCore(ISponsorCore.class);
        List<AddSponsorNoticeEvent> notices = new ArrayList<>();
        List<SponsorMedalInfoUpdateEvent> medalUpdates = new ArrayList<>();
        subscriptions.add(RxBus.getDefault().register(AddSponsorNoticeEvent.class).subscribe(notices::add));
        subscriptions.add(RxBus.getDefault().register(SponsorMedalInfoUpdateEvent.class).subscribe(medalUpdates::add));

        // Fields in the order the unicast unmarshals them; the asserts below read back topCid 100,
        // aUid 7, the nicks Anchor and Fan, the investor name and sponsor.svga as the svga url.
        Pack push = new Pack().push(new Uint32(100)).push(new Uint32(101)).push(new Uint32(7))
                .push("anchor.png").push("Anchor").push(new Uint32(8)).push("fan.png").push("Fan")
                .push(new Uint32(3)).push("Investor").push("sponsor.svga").push("pc.svga");
        // The trailing string map is the last field the unicast reads; it is left empty here.
        MarshalContainer.marshalMapStringString(push, Collections.emptyMap());
        channel.push(new SponsorProtocol.SponsorInfoUnicast(), push.toBytes());

        assertEquals(1, notices.size());
        SponsorInfoUnicast notice = notices.get(0).getNotice();
        assertEquals(100, notice.getTopCid());
        assertEquals(7, notice.getAUid());
        assertEquals("Anchor", notice.getANick());
        assertEquals("Fan", notice.getNick());
        assertEquals("Investor", notice.getInvestorName());
        assertEquals("sponsor.svga", notice.getSvgaUrl());

        // Each refresh sends one medal request, which pending finds so the test can answer it.
        core.refreshSponsorState();
        EntTestChannel.Sent failed = channel.pending(SponsorProtocol.SponsorMedalInfoReq.class);
        assertNotNull(failed);
        // Result 1 is a failure: even though the body still names Gold, the core stores no medal
        // and posts no update event.
        channel.answer(failed, new SponsorProtocol.SponsorMedalInfoRsp(), medalAnswer(1));
        assertNull(core.getSponsorMedalInfo());
        assertEquals(0, medalUpdates.size());

        core.refreshSponsorState();
        // Result 0 is a success: the Gold medal is stored and exactly one
        // SponsorMedalInfoUpdateEvent is posted.
        channel.answer(channel.pending(SponsorProtocol.SponsorMedalInfoReq.class),
                new SponsorProtocol.SponsorMedalInfoRsp(), medalAnswer(0));
        assertEquals("Gold", core.getSponsorMedalInfo().getMedalName());
        assertEquals(1, medalUpdates.size());
    }
}
