/*
 * Builds a PrivateChatCoreImp and posts a one-to-one channel chat event on the default RxBus. It
 * checks that the core stored the event as its latest message with the sender uid, and that
 * opening the chat clears the unread state.
 */
package com.yy.mobile.plugin.livebasebiz.privatechat;

import static org.junit.Assert.assertEquals;

import com.duowan.mobile.basemedia.api.channel.basechannel.OneChatText;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChannelOneChat_EventArgs;
import com.yy.mobile.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A private message arriving in the channel joins the chat as unread until the chat is opened. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatCoreImpTest {

    @Test
    public void receivedMessageIsUnreadUntilChatOpens() {
        PrivateChatCoreImp core = new PrivateChatCoreImp();
        OneChatText text = new OneChatText();
        text.userId = 42L;
        text.nickname = "fan";
        text.message = "hello";

        RxBus.getDefault().post(new IChannelLinkClient_onCurrentChannelOneChat_EventArgs(text));

        assertEquals(1, core.getMessages().size());
        assertEquals("hello", core.getLastMessage().text);
        assertEquals(42L, core.getLastMessage().formUid);
        // The unread state reads 1 for the stored message and 0 once openChat has run.
        assertEquals(1, core.getMessageState(0L));
        core.openChat();
        assertEquals(0, core.getMessageState(0L));
    }
}
