package com.yy.live.module.chatmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.duowan.mobile.entlive.events.IEntIdentityClient_nobleChatSendResult_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.ChatMsgInfo;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.noble.EntIdentityImpl;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.noble.NobleProtocol;
import com.garvato.core.vip.IVipCore;
import com.yy.android.sniper.apt.darts.channelapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.sdkwrapper$$$DartsFactory$$$proxy;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.plugin.livebasebiz.chatemotion.IChatEmotionCoreImpl;
import com.yy.union.builtin.R;
import com.yy.live.module.EntLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ChatModuleTest {

    private static final String KEY = "com.yy.live.module.chatmodule.ChatModule";

    // The livebasebiz table (chat input, sponsor medal), the ent-live core table (guard, task),
    // the sdk wrapper's table (user level) and the channel table (statistics).
    private final EntLiveRoom room = new EntLiveRoom(new livebasebiz$$$DartsFactory$$$proxy(),
            new plugin_ent_live_core$$$DartsFactory$$$proxy(), new sdkwrapper$$$DartsFactory$$$proxy(),
            new channelapi$$$DartsFactory$$$proxy());
    private IChatEmotionCoreImpl emotionCore;
    private ChatModule module;

    @Before
    public void setUp() {
        room.setUp();
        room.inChannel(null);
        // The VIP core of the core library answers no VIP.
        room.register(IVipCore.class, EntLiveRoom.standIn(IVipCore.class, null));
        emotionCore = (IChatEmotionCoreImpl) CoreFactory.getCore(IChatEmotionCore.class);
        module = room.load(KEY);
    }

    @After
    public void tearDown() {
        module.onEventUnBind();
        emotionCore.onEventUnBind();
        room.tearDown();
    }

    /**
     * The live room's chat module vets what the chat input sends: plain chat goes out with the
     * sender's medals and VIP flag added; a shout longer than 8 characters is held back with a toast.
     */
    @Test
    public void plainChatGoesOutWithMedalsAndALongShoutIsHeldBack() {
        ChatMsgInfo chat = emotionCore.filterChatMsg(emotionCore.buildChatMsg("hello room", "0"));
        assertTrue(chat.shouldSend);
        assertTrue(chat.msgToSend, chat.msgToSend.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><msg>hello room"));
        assertTrue(chat.msgToSend, chat.msgToSend.endsWith("<vip v=\"0\"/></msg>"));

        emotionCore.setEmotionVisible(true);
        ChatMsgInfo shout = emotionCore.filterChatMsg(emotionCore.buildChatMsg("123456789", "0"));
        assertFalse(shout.shouldSend);
        assertEquals("超过8字限制", latestToast());
    }

    private static String latestToast() {
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        return text.getText().toString();
    }

    /**
     * Shout replies reaching the ent-live table's noble identity core end in a toast: a refusal
     * says why (here: no shouts left); a success tells how many shouts remain.
     */
    @Test
    public void shoutRepliesSayWhyNotOrHowManyRemain() {
        module.onCreate();
        EntIdentityImpl identityCore = (EntIdentityImpl) CoreFactory.getCore(IEntIdentityCore.class);

        NobleProtocol.NobleChatRsp refused = new NobleProtocol.NobleChatRsp();
        refused.nobleLevel = new Uint32(1);
        refused.guardLevel = new Uint32(3);
        identityCore.onProtocolSuccess(new IEntClient_onReceive_EventArgs(refused, null));
        ShadowLooper.idleMainLooper();
        assertEquals("喊话次数已经用完", latestToast());

        NobleProtocol.NobleChatRsp sent = new NobleProtocol.NobleChatRsp();
        sent.items.put(NobleProtocol.NobleChatRsp.defaultState, "4");
        identityCore.onProtocolSuccess(new IEntClient_onReceive_EventArgs(sent, null));
        ShadowLooper.idleMainLooper();
        assertEquals(4, module.remainingChatCount);
        assertEquals("剩余喊话次数：4，最多输入0个字符", latestToast());
    }

    /** A shout reply's event gives back the result code and the noble level it was made with. */
    @Test
    public void shoutReplyEventGivesItsResultCodeAndNobleLevel() {
        IEntIdentityClient_nobleChatSendResult_EventArgs reply =
                new IEntIdentityClient_nobleChatSendResult_EventArgs(1, 3, new HashMap<Uint32, String>());
        assertEquals(1, reply.getResultCode());
        assertEquals(3, reply.getNobleLevel());
    }
}
