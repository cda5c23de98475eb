/*
 * Checks that a reply to the artist-name query is stored per uid, with the style-editable flag
 * read from the reply's extras map. The core sends its query when asked to cache names. The test
 * finds that query on the channel, answers it with a packed body, then reads the cached entry back
 * by uid.
 */
package com.garvato.core.artistname;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.garvato.core.CoreFactory;
import com.garvato.core.artist.ArtistNameInfo;
import com.garvato.core.artist.ArtistNameProtocol;
import com.garvato.core.artist.IArtistNameCore;
import com.garvato.core.ent.EntTestChannel;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Artist names asked by the garvato_core artist-name core and kept by uid. */
@RunWith(RobolectricTestRunner.class)
public class ArtistNameImplTest {

    private final EntTestChannel channel = new EntTestChannel();

    @After
    public void tearDown() {
        channel.close();
    }

    @Test
    public void styleMarkedNotEditableIsCachedAsNotEditable() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy());
        IArtistNameCore core = CoreFactory.getCore(IArtistNameCore.class);

        // The uid goes in as text under the "uid" key, while the reply below carries it as a
        // 32-bit number; the lookup by 42L afterwards must find the entry built from that reply.
        core.cacheArtistNames(Collections.singletonMap("uid", "42"));
        EntTestChannel.Sent sent = channel.pending(ArtistNameProtocol.PQueryUserArtistNameInfoReq.class);
        assertNotNull(sent);

        Pack body = new Pack();
        body.push(new Uint32(0));
        body.push(new Uint32(42));
        body.push("singer");
        body.push(new Uint32(1700000000L));
        body.push(3);
        body.push("guild");
        MarshalContainer.marshalColString(body, Collections.singletonList("pop"));
        // The flag travels as the string "0" in the extras map; the assertion below expects it to
        // be read as false.
        MarshalContainer.marshalMapStringString(body, Collections.singletonMap("bArtistStyleEditable", "0"));
        channel.answer(sent, new ArtistNameProtocol.PQueryUserArtistNameInfoRsp(), body.toBytes());

        ArtistNameInfo info = core.getArtistName(42L);
        assertNotNull(info);
        assertFalse(info.bArtistStyleEditable);
    }
}
