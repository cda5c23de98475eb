/*
 * Checks that a leave-guild answer handled by LiveForOutsideHandler reaches RxBus subscribers as
 * an onReqLeaveGuild event, carrying the answer's sid as the guild id. Only the garvato_core table
 * is registered, and the test confirms that the channel-out core comes from it.
 */
package com.garvato.core.channel.channelout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevik.outlet.LoginEvent;
import com.garvato.core.CoreFactory;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelOutClient_onReqLeaveGuild_EventArgs;
import com.yy.mobile.sdkwrapper.valrelin.LiveForOutsideHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelOutCoreImplTest {

    @Test
    public void signalLeaveGuildAnswerReachesClientsWithTheGuildId() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new garvato_core$$$DartsFactory$$$proxy());
        assertTrue(CoreFactory.getCore(IChannelOutCore.class) instanceof ChannelOutCoreImpl);
        List<Long> guildIds = new ArrayList<>();
        RxBus.getDefault().register(IChannelOutClient_onReqLeaveGuild_EventArgs.class)
                .subscribe(e -> guildIds.add(e.getGuildId()));

        LoginEvent.ETLeaveGuildRes answer = new LoginEvent.ETLeaveGuildRes();
        answer.sid = 77L;
        new LiveForOutsideHandler(Looper.getMainLooper()).onLeaveGuild(answer);
        // The handler was given the main looper, so the event is delivered only once that looper
        // is idled; asserting before this would see an empty list.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, guildIds.size());
        assertEquals(77L, (long) guildIds.get(0));
    }
}
