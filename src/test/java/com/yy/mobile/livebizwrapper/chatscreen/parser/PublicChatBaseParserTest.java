/*
 * Tests PublicChatBaseParser.filter, which decides whether a channel message is shown and, for a
 * shown chat message, builds message.spannable. setUp sets the app context, installs a plain
 * channel API and registers PublicMessageImpl as IPublicMessageCore before initialising the
 * parser. tearDown clears the channel API and turns masked-king mode off, so later tests start
 * from a plain room. The cases cover an XML chat message, an empty enter message from another room
 * in masked-king mode, truncated XML, and ParserUtil.addEnterIcons on a line without the from
 * marker.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.PlainChannelApi;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.maskedkingbiz.MaskedKingApi;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.model.ParserUtil;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.EnterChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NickClickableSpan;
import com.yy.mobile.plugin.livebasebiz.commonscreen.PublicMessageImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

/**
 * In each test, filter returning true means the message is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicChatBaseParserTest {

    /**
     * A new parser per test, initialised with the application context before any filter call.
     */
    private PublicChatBaseParser parser;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The room the user sits in: no admins, no subscribed channels, top mic 0.
        ApiManager.INSTANCE.setChannelApi(PlainChannelApi.create());
        // The public-message core, as livebasebiz's Darts table registers it (that table is not
        // in the build yet).
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.singletonMap(IPublicMessageCore.class,
                        new Darts<>(true, () -> new PublicMessageImpl()));
            }

            @Override
            public String getDartsFactoryName() {
                return "livebasebiz";
            }
        });
        parser = new PublicChatBaseParser();
        parser.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ApiManager.INSTANCE.setChannelApi(null);
        // MaskedKingApi is a singleton, and one test switches the mode on.
        MaskedKingApi.getInstance().setMaskedKing(false);
    }

    @Test
    public void xmlChatMessageBecomesTheScreenItemWithAClickableNick() {
        PublicChatMessage message = new PublicChatMessage();
        message.uid = 42;
        message.nickname = "Ann";
        // Leading spaces, a U+2029 paragraph separator after "hello" and an extra noble element
        // are all present. The expected ending "hello room" shows that the separator is dropped,
        // the space after it stays, and the extra element adds no visible text.
        message.text = "  <?xml version=\"1.0\"?><msg>hello\u2029 room<extra id=\"yyentnoble\">"
                + "<noble lv=\"3\"></noble></extra></msg>";

        assertTrue(parser.filter(message));

        assertNotNull(message.spannable);
        String item = message.spannable.toString();
        assertTrue(item, item.startsWith("Ann"));
        assertTrue(item, item.endsWith("hello room"));
        Spanned spanned = (Spanned) message.spannable;
        NickClickableSpan[] nick = spanned.getSpans(0, spanned.length(), NickClickableSpan.class);
        assertEquals(1, nick.length);
        // The span keeps the sender's uid, 42.
        assertEquals(42, nick[0].uid);
        assertEquals(item.indexOf("Ann"), spanned.getSpanStart(nick[0]));
        // The span covers exactly the nickname: it starts where "Ann" starts and ends 3 characters
        // later, the length of "Ann".
        assertEquals(item.indexOf("Ann") + 3, spanned.getSpanEnd(nick[0]));
    }

    @Test
    public void emptyMessageFromAnotherRoomPassesInMaskedKingMode() {
        // The user sits in room 7 with masked-king mode on; the message comes from room 8.
        ChannelApi plain = PlainChannelApi.create();
        ChannelInfo room = new ChannelInfo();
        room.topSid = 7;
        // Any method that returns a ChannelInfo gets the room with topSid 7; every other call is
        // passed on to the plain API with its arguments.
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) ->
                        method.getReturnType() == ChannelInfo.class ? room : method.invoke(plain, args)));
        MaskedKingApi.getInstance().setMaskedKing(true);
        EnterChannelMessage message = new EnterChannelMessage();
        message.uid = 42;
        message.nickname = "Ann";
        message.text = "";
        // 8 differs from the room's topSid of 7.
        message.sid = 8;

        // The message passes even though its text is empty.
        assertTrue(parser.filter(message));
    }

    @Test
    public void brokenXmlIsBlankedAndTheMessageDropped() {
        PublicChatMessage message = new PublicChatMessage();
        message.uid = 42;
        message.nickname = "Ann";
        // The msg element is never closed, so the XML cannot be parsed.
        message.text = "<?xml version=\"1.0\"?><msg>hello";

        assertFalse(parser.filter(message));
        // A rejected message also has its text blanked and gets no spannable.
        assertEquals("", message.text);
        assertEquals(null, message.spannable);
    }

    /** An enter line without the "通过[from]" marker keeps all its characters, even with a source tag. */
    @Test
    public void enterTextWithoutTheFromMarkerGetsNoSourceIcon() {
        SpannableStringBuilder text = new SpannableStringBuilder("Ann 来了，欢迎光临");

        // The arguments are a source tag "moment", -1 and null. Zero spans of any type afterwards
        // shows no icon was inserted and no text was replaced.
        ParserUtil.addEnterIcons(text, "moment", -1, null);

        assertEquals(0, text.getSpans(0, text.length(), Object.class).length);
    }
}
