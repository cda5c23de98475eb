/*
 * Checks two parts of the noble seat path. The first test registers NobleSeatBizHolder with the
 * provider and lets the provider create it for a listener. It then subscribes to revenue marquee
 * posts on PluginBus and hands the holder a seat message. The second test packs a MobileNobleInfo
 * by hand and unmarshalls it. Both the registry entry and the bus subscription are undone in
 * tearDown.
 */
package com.yy.mobile.ui.nobleSeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.yy.mobile.livebizwrapper.component.LiveBizComponentLinkProvider;
import com.yy.mobile.livebizwrapper.nobleseat.INobleSeatBizHolder;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol;
import com.yy.mobile.ui.startask.TaskChannelMessage;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Unpack;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The noble seat list gets the ent-live holder once the plug-in registers it (as the ent-live
 * start does), and a seat message it hands over is posted as a contribution marquee for its sender.
 */
@RunWith(RobolectricTestRunner.class)
public class NobleSeatBizHolderTest {

    /**
     * Disposed in tearDown, so posts from later tests don't reach this test's list.
     */
    private Disposable subscription;

    @After
    public void tearDown() {
        // holderClasses is the provider's shared registry, so the class is removed to keep it out
        // of other tests.
        LiveBizComponentLinkProvider.INSTANCE.holderClasses.remove(NobleSeatBizHolder.class);
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Test
    public void registeredHolderPostsTheSenderAsContributionMarquee() {
        // callCreateHolder below hands the listener a holder for INobleSeatBizHolder only after
        // this registration; the test expects exactly one.
        LiveBizComponentLinkProvider.INSTANCE.registHolderClass(NobleSeatBizHolder.class);
        List<INobleSeatBizHolder> created = new ArrayList<>();
        LiveBizComponentLinkProvider.INSTANCE.callCreateHolder(
                new LiveBizComponentLinkProvider.OnHolderCreatedListener<INobleSeatBizHolder>() {
                    @Override
                    public void onHolderCreated(INobleSeatBizHolder holder) {
                        created.add(holder);
                    }

                    @Override
                    public Class<INobleSeatBizHolder> getHolderClass() {
                        return INobleSeatBizHolder.class;
                    }
                });
        assertEquals(1, created.size());
        assertTrue(created.get(0) instanceof NobleSeatBizHolder);

        List<IPublicChatBroadcastClient_appendRevenueMessage_EventArgs> posted = new ArrayList<>();
        // The subscription is made before the message is handled, so the post is caught.
        subscription = PluginBus.INSTANCE.get().register(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs.class)
                .subscribe(posted::add);
        TaskChannelMessage seat = new TaskChannelMessage();
        seat.uid = 7L;
        seat.nickname = "seven";
        seat.nobleLevel = 3;
        // handleChannelMessage returns true for the seat message, and the marquee is seen only
        // after the main looper runs.
        assertTrue(created.get(0).handleChannelMessage(seat));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, posted.size());
        // The marquee uses contribution priority and carries the sender's uid, nickname and noble
        // level as given.
        assertEquals(MarqueePriority.CONTRIBUTION, posted.get(0).priority);
        assertEquals(7L, posted.get(0).message.uid);
        assertEquals("seven", posted.get(0).message.nickname);
        assertEquals(3, posted.get(0).message.nobleLevel);
    }

    @Test
    public void nobleWithAMedalIsDecoded() {
        // uid, grade, curHonour, honourLevel, uXingxiang, uProperty, vipType, nick, then one medal
        // (id 5, two valid times, an empty map) and an empty extend map.
        Pack pack = new Pack();
        // The seven uint32 fields get the values 1 to 7 in order, so uid reads back as 1.
        for (int field = 1; field <= 7; field++) {
            pack.pushUint32(field);
        }
        pack.pushString("seven");
        // Medal count 1, then the medal's id 5, its times 100 and 200, and its empty map size 0.
        pack.pushUint32(1).pushUint32(5).pushUint32(100).pushUint32(200).pushUint32(0);
        // Size 0 for the extend map.
        pack.pushUint32(0);

        NobleSeatProtocol.MobileNobleInfo info = new NobleSeatProtocol.MobileNobleInfo();
        info.unmarshall(new Unpack(pack.toBytes()));

        assertEquals(1L, info.uid.longValue());
        assertEquals("seven", info.nickName);
        assertEquals(1, info.medals.size());
        assertEquals(5L, info.medals.get(0).medalID.longValue());
        // The second time pushed, 200, lands in toUnValidTime.
        assertEquals(200L, info.medals.get(0).validTime.toUnValidTime.longValue());
    }
}
