/*
 * Posts the join-success event on the default RxBus and checks its effect on PublicChatAssist's
 * join flag. A join that is not marked as first leaves the flag set; a first join clears it. The
 * main looper is idled after each post so the handler has run before the flag is read.
 */
package com.yy.mobile.plugin.main.events;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.garvato.core.channel.ChannelInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatAssist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinChannelEventTest {

    /** Posted on RxBus, the join event reaches PublicChatAssist through its binder; only a first join clears the flag. */
    @Test
    public void firstJoinClearsThePublicChatJoinFlag() {
        PublicChatAssist assist = PublicChatAssist.getInstance();
        assist.setJoinFlag(true);
        ChannelInfo info = new ChannelInfo();

        IChannelLinkClient_onJoinChannelSuccess_EventArgs again = new IChannelLinkClient_onJoinChannelSuccess_EventArgs(info, false);
        // The event holds its own ChannelInfo object, not the reference that was passed in.
        assertNotSame(info, again.getChannelInfo());
        RxBus.getDefault().post(again);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(assist.getJoinFlag());

        // A first join with a null ChannelInfo still clears the flag, so a null info is accepted
        // on this path.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(null, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(assist.getJoinFlag());
    }
}
