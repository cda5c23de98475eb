/*
 * Drives the anchor-tag core from request to paged tags. The test registers the core tables and
 * listens on the RxBus for the tag event. It lets the core send its request, finds that request on
 * the test channel and answers it with a hand-built body. The answer must reach subscribers
 * exactly once, and nextTags must then step through the stored tags a page at a time.
 */
package com.garvato.core.anchortag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorTag_EventArgs;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An anchor's impression tags, asked by the garvato_core anchor-tag core and shown eight a page. */
@RunWith(RobolectricTestRunner.class)
public class AnchorTagImplTest {

    private final EntTestChannel channel = new EntTestChannel();
    private Disposable subscription;

    /**
     * Disposing stops the RxBus listener from collecting events after this test; closing the
     * channel puts back the Darts tables and ent core it found.
     */
    @After
    public void tearDown() {
        subscription.dispose();
        channel.close();
    }

    @Test
    public void answeredTagsComeInPagesOfEightThatWrapAround() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy());
        IAnchorTagCore core = CoreFactory.getCore(IAnchorTagCore.class);
        List<IAnchorTagClient_onAnchorTag_EventArgs> answers = new ArrayList<>();
        subscription = RxBus.getDefault().register(IAnchorTagClient_onAnchorTag_EventArgs.class).subscribe(answers::add);

        core.requestAnchorTag(7L);
        EntTestChannel.Sent sent = channel.pending(AnchorTagProtocol.PAnchorTagReq.class);
        assertNotNull(sent);

        List<String> tags = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            tags.add("tag" + i);
        }
        // The tenth tag is made empty so the test can show that empty tags are dropped: of the ten
        // entries, the first page takes tag1 to tag8, leaving tag9 alone on the second.
        tags.set(9, "");
        // The reply body is written field by field in the order the response reads it: a result of
        // 0, the ten anchor tags, the user tags with one empty entry, another 32-bit value and an
        // empty extras map.
        Pack body = new Pack();
        body.push(new Uint32(0));
        MarshalContainer.marshalColString(body, tags);
        MarshalContainer.marshalColString(body, Arrays.asList("fan", ""));
        body.push(new Uint32(1));
        MarshalContainer.marshalMapStringString(body, Collections.<String, String>emptyMap());
        channel.answer(sent, new AnchorTagProtocol.PAnchorTagRsp(), body.toBytes());

        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).code);
        assertEquals(8, answers.get(0).tagInfo.tags.size());
        // Only "fan" is kept from the user tags, so the empty entry is dropped there too.
        assertEquals(Collections.singletonList("fan"), answers.get(0).tagInfo.userTags);
        // The empty tenth tag is left out of the second page; then the pages wrap to the first.
        assertEquals(Collections.singletonList("tag9"), core.nextTags());
        assertEquals("tag1", core.nextTags().get(0));
    }
}
