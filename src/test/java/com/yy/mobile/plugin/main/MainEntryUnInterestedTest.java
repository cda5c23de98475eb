/*
 * Sends the host's TASK_UN_INTERESTED_REQ intent into the main plug-in's entry and follows it
 * through the ent channel. The request is caught on EntTestChannel and its leading fields are
 * read. A handmade reply is then answered back, and it must arrive on the default RxBus as one
 * NotInterestedRespInfo. ICoreManagerBase.entCore is a static the test clears, so its prior value
 * is saved at construction and restored in tearDown.
 */
package com.yy.mobile.plugin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.garvato.core.ICoreManagerBase;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.ent.IEntCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.homeapi.model.NotInterestedReqInfo;
import com.yy.mobile.plugin.homeapi.model.NotInterestedRespInfo;
import com.yy.mobile.ui.home.uninterested.protocol.UnInterestedProtocol;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.Unpack;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's "not interested" action through the main plug-in's entry: an ent request out, its reply on the default bus. */
@RunWith(RobolectricTestRunner.class)
public class MainEntryUnInterestedTest {

    private final EntTestChannel channel = new EntTestChannel();
    /**
     * Read when the test instance is built, before the test clears the static, so tearDown can put
     * the shared value back.
     */
    private final IEntCore entCoreBefore = ICoreManagerBase.entCore;
    private Disposable subscription;

    @After
    public void tearDown() {
        if (subscription != null) {
            subscription.dispose();
        }
        ICoreManagerBase.entCore = entCoreBefore;
        channel.close();
    }

    @Test
    public void unInterestedActionSendsRequestAndPostsReply() throws InterruptedException {
        // The ycloud plug-in starts first and registers the ent transport; then the main plug-in's tables.
        com.yy.mobile.plugin.ycloud.BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        ICoreManagerBase.entCore = null;
        List<NotInterestedRespInfo> replies = new ArrayList<>();
        subscription = RxBus.getDefault().register(NotInterestedRespInfo.class).subscribe(replies::add);
        ArrayList<Uint64> others = new ArrayList<>();
        others.add(new Uint64(77L));
        // The request info is built from 55, 3, 2, a token and one extra id 77; the checks below
        // expect the sent body to begin with 55 as a long, then 3 as an int.
        Intent intent = new Intent("TASK_UN_INTERESTED_REQ")
                .putExtra("value", new NotInterestedReqInfo(55L, 3, 2, "token", others));

        PluginEntryPoint.INSTANCE.mainEntry(intent, null, null);

        // The request is sent on the io scheduler.
        EntTestChannel.Sent sent = channel.pending(UnInterestedProtocol.NotInterestedReq.class);
        // Up to 100 polls at 20 ms apart, about two seconds, while waiting for the send on the io
        // scheduler to reach the channel.
        for (int i = 0; sent == null && i < 100; i++) {
            Thread.sleep(20);
            sent = channel.pending(UnInterestedProtocol.NotInterestedReq.class);
        }
        assertNotNull(sent);
        Unpack info = sent.unpack();
        assertEquals(55L, info.popLong());
        assertEquals(3, info.popInt());

        Pack body = new Pack();
        // Reply fields in order: uint32 0, the string ok, int 3, the string user, then an empty
        // string map. The event's position and user info are read back as 3 and user.
        body.push(new Uint32(0)).push("ok").push(3).push("user");
        MarshalContainer.marshalMapStringString(body, Collections.<String, String>emptyMap());
        channel.answer(sent, new UnInterestedProtocol.NotInterestedResp(), body.toBytes());

        // The count is checked right after answer with no wait, so the reply must reach the bus by
        // the time answer returns.
        assertEquals(1, replies.size());
        assertEquals(3, replies.get(0).getPosition());
        assertEquals("user", replies.get(0).getUserInfo());
    }
}
