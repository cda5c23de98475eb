package com.garvato.core.truelove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.PlainChannelApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.ent.ProtosMapper;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fan-club core of the ent-live core table: the anchor's room asked over the ent transport, then answered from its cache. */
@RunWith(RobolectricTestRunner.class)
public class TrueLoveAnchorRoomTest {

    private final EntTestChannel channel = new EntTestChannel();
    private final ChannelApi channelApiBefore = ApiManager.INSTANCE.getChannelApi();
    private TrueLoveImpl core;

    @After
    public void tearDown() {
        if (core != null) {
            ProtosMapper.unbindCore(TrueLoveProtocol.MsgMaxType.TRUELOVE_SERVICE.longValue(), core);
            ProtosMapper.unbindCore(TrueLoveProtocol.MsgMaxType.TRUELOVE_PUSH.longValue(), core);
            core.onEventUnBind();
        }
        ApiManager.INSTANCE.setChannelApi(channelApiBefore);
        channel.close();
    }

    @Test
    public void anchorRoomAnswerIsKeptAndTheNextQueryIsAnsweredWithoutAsking() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy());
        assertTrue(CoreFactory.getCore(ITrueLoveCore.class) instanceof TrueLoveImpl);
        // A core as the table makes it: the table's own one is made once a run, against the ent
        // core of the test that first asked for it.
        core = new TrueLoveImpl();
        ApiManager.INSTANCE.setChannelApi(PlainChannelApi.create());

        // As the fan-club module asks for the anchor's room.
        core.cancelRequest(42L);
        EntTestChannel.Sent sent = channel.pending(TrueLoveProtocol.PTLoveCheckAnchorRoomIdReq.class);
        assertNotNull(sent);
        assertEquals(42L, sent.unpack().popUint32().longValue());
        // result, anchor, room, extendInfo
        Pack pack = new Pack();
        pack.push(new Uint32(0)).push(new Uint32(42)).push(new Uint32(9001));
        MarshalContainer.marshalMapStringString(pack, Collections.<String, String>emptyMap());
        channel.answer(sent, new TrueLoveProtocol.PTLoveCheckAnchorRoomIdRsp(), pack.toBytes());
        assertEquals(9001L, core.getUserRoomId(42L));

        // The room is known now and is not the current channel: answered at once, as another room.
        List<Object[]> answers = new ArrayList<>();
        boolean other = core.queryRoomId(42L, (roomId, isOther, isLunMai, extendInfo) ->
                answers.add(new Object[]{roomId, isOther, isLunMai}));
        assertTrue(other);
        assertEquals(1, answers.size());
        assertEquals(9001L, answers.get(0)[0]);
        assertEquals(true, answers.get(0)[1]);
        assertEquals(false, answers.get(0)[2]);
        assertNull(channel.pending(TrueLoveProtocol.PTLoveCheckAnchorRoomIdReq.class));
    }
}
