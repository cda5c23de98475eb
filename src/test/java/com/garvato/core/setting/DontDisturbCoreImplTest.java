/*
 * Starts the ycloud and garvato_core Darts factories and checks the do-not-disturb core over an
 * EntTestChannel. queryDontDisturbStatus sends a request whose first unsigned value is the uid
 * being asked about. The channel then answers that request with a reply body, and the core stores
 * the status and posts a query event on PluginBus. The channel is created with the test object,
 * and tearDown closes it and disposes the event subscription.
 */
package com.garvato.core.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onQueryDontDisturbStatus_EventArgs;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The do-not-disturb setting of the garvato_core table, asked of the server over the ent transport. */
@RunWith(RobolectricTestRunner.class)
public class DontDisturbCoreImplTest {

    /**
     * Collects what the core sends, so the test can find a pending request and answer it.
     */
    private final EntTestChannel channel = new EntTestChannel();
    private Disposable subscription;

    @After
    public void tearDown() {
        // The null check is needed because the subscription is set only when the test reaches its
        // register call.
        if (subscription != null) {
            subscription.dispose();
        }
        channel.close();
    }

    @Test
    public void queriedStatusIsAnnouncedAndKept() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy());
        IDontDisturbCore core = CoreFactory.getCore(IDontDisturbCore.class);
        List<IDontDisturbClient_onQueryDontDisturbStatus_EventArgs> answers = new ArrayList<>();
        // Subscribed before the query, so the event posted when the answer arrives is caught.
        subscription = PluginBus.INSTANCE.get().register(IDontDisturbClient_onQueryDontDisturbStatus_EventArgs.class).subscribe(answers::add);

        core.queryDontDisturbStatus(4242L);
        // Finds the pending request of this class on the channel. A null result means the query
        // sent nothing.
        EntTestChannel.Sent sent = channel.pending(DontDisturbProtocol.QueryDontDisturbStatusReq.class);
        assertNotNull(sent);
        // The first unsigned 32-bit value in the request body is the uid passed to the query,
        // 4242.
        assertEquals(4242L, sent.unpack().popUint32().longValue());

        // The server answers for the asking user (uid 0): do-not-disturb is on.
        Pack body = new Pack();
        body.push(new Uint32(0)).push(new Uint32(1));
        // The body ends with an empty string map after the two unsigned values, following the
        // layout the reply is decoded from.
        MarshalContainer.marshalMapStringString(body, Collections.<String, String>emptyMap());
        // Delivers the body as a QueryDontDisturbStatusRsp answering that request. The core
        // handles it before the asserts run.
        channel.answer(sent, new DontDisturbProtocol.QueryDontDisturbStatusRsp(), body.toBytes());

        // Status 1 from the body is kept as 1L and announced with enabled set to true.
        assertEquals(1L, core.getDontDisturbStatus());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).enabled);
    }
}
