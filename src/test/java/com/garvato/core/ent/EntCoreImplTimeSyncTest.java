package com.garvato.core.ent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.time.ITimestampCore;
import com.garvato.core.time.MobTimestampProtocol;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ent transport as the ycloud table joins it: when the service channel turns ready, EntCoreImpl
 * has the time core send its request; the server's reply, matched by its app data, comes back typed.
 */
@RunWith(RobolectricTestRunner.class)
public class EntCoreImplTimeSyncTest {

    private final EntTestChannel channel = new EntTestChannel();

    @After
    public void tearDown() {
        channel.close();
    }

    @Test
    public void readyChannelSyncsTimeAndTheReplyIsReadAsTheServerClock() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy());
        ITimestampCore time = CoreFactory.getCore(ITimestampCore.class);

        // The link comes back: the ent core hears the channel connected and syncs the time.
        channel.entCore();
        channel.reconnect();

        EntTestChannel.Sent sent = channel.pending(MobTimestampProtocol.MobTimestampReq.class);
        assertNotNull("the time request waits for its reply", sent);
        long serverTime = 1_600_000_000_000L;
        Pack body = new Pack();
        body.push(new Int64(serverTime));
        MarshalContainer.marshalMapStringString(body, Collections.<String, String>emptyMap());
        channel.answer(sent, new MobTimestampProtocol.MobTimestampResp(), body.toBytes());

        long now = time.getCurrentTimeMillis();
        assertTrue("server clock, not the device's: " + now, now >= serverTime && now < serverTime + 60_000L);
    }
}
