/*
 * After a full program start, asks DressupCore for the incoming dressup map of one uncached user.
 * The test checks the BatchQueryDressUpReq body caught on the EntTestChannel: a count of 1, then
 * uid 42, then the bubble type. The request leaves from another thread, so the test polls the
 * channel for up to five seconds. The subscription and the channel are released in tearDown.
 */
package com.garvato.core.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.vip.dressup.DressupCore;
import com.garvato.core.vip.dressup.DressupType;
import com.garvato.core.vip.dressup.TypeKey;
import com.yy.mobile.core.vip.DressupProtocol;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.yyprotocol.core.Unpack;

import io.reactivex.disposables.Disposable;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dressups asked by the garvato_core dressup core, in batches for users not yet cached. */
@RunWith(RobolectricTestRunner.class)
public class DressupImplTest {

    private final EntTestChannel channel = new EntTestChannel();
    private Disposable subscription;

    @After
    public void tearDown() {
        subscription.dispose();
        channel.close();
    }

    @Test
    public void aBatchBubbleLookupAsksForBubbles() {
        ProgramStart.start();
        DressupCore core = CoreFactory.getCore(DressupCore.class);

        // Subscribing is what starts the lookup; the Disposable is kept so that tearDown can stop
        // it.
        subscription = core.getDressupMap(Collections.singletonList(42L), TypeKey.INCOMING).subscribe();
        // The request is sent from an io thread.
        EntTestChannel.Sent sent = null;
        // Busy-polls until a request appears or 5000 ms pass; on timeout sent stays null, and
        // assertNotNull fails.
        for (long end = System.currentTimeMillis() + 5_000; sent == null && System.currentTimeMillis() < end; ) {
            sent = channel.pending(DressupProtocol.BatchQueryDressUpReq.class);
        }
        assertNotNull(sent);

        Unpack body = sent.unpack();
        // The body holds the user count, then each uid, then the type.
        assertEquals(1, body.popUint32().intValue());
        assertEquals(42, body.popUint32().intValue());
        // For TypeKey.INCOMING the requested type, read as the string form of a Uint32, equals
        // DressupType.BUBBLE.getType().
        assertEquals(DressupType.BUBBLE.getType(), body.popUint32().toString());
    }
}
