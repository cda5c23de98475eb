package com.yy.mobile.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spannable;

import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RichTextManagerTest {

    @Test
    public void channelTicketBecomesImageAndClickSpanWithItsChannel() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        String text = "come to yy://12345 now";
        Spannable spannable = RichTextManager.getInstance().getSpannableString(RuntimeEnvironment.getApplication(),
                text, Collections.singletonList(RichTextManager.Feature.CHANNELAIRTICKET));

        AirTicketFilter.AirTicketSpan[] images = spannable.getSpans(0, spannable.length(), AirTicketFilter.AirTicketSpan.class);
        BaseChannelTicketFilter.ChannelTicketClickSpan[] clicks =
                spannable.getSpans(0, spannable.length(), BaseChannelTicketFilter.ChannelTicketClickSpan.class);
        assertEquals(1, images.length);
        assertEquals(1, clicks.length);
        assertEquals(12345L, clicks[0].getSid());
        assertEquals(text.indexOf("yy://"), spannable.getSpanStart(clicks[0]));
        assertEquals(text.indexOf(" now"), spannable.getSpanEnd(clicks[0]));
    }

    @Test
    public void featureNotRequestedLeavesTextPlain() {
        Spannable spannable = RichTextManager.getInstance().getSpannableString(RuntimeEnvironment.getApplication(),
                "yy://12345", Collections.singletonList(RichTextManager.Feature.EMOTICON));
        // Object.class matches spans of every type, so zero means no span of any kind was added.
        assertEquals(0, spannable.getSpans(0, spannable.length(), Object.class).length);
    }

    @Test
    public void pdTicketsWinOverSidTicketsAndCarrySubChannel() {
        // A plain sid ticket and a pd ticket sit in one string, yet a single ticket comes back. It
        // is the pd one, with sid 123 and subSid 456 taken from its bracketed parameters.
        List<ChannelTicketInfo> tickets = ChannelAirTicketParser.parseTickets("yy://777 and yy://pd-[sid=123&subid=456]");
        assertEquals(1, tickets.size());
        assertEquals(123L, tickets.get(0).sid);
        assertEquals(456L, tickets.get(0).subSid);
        assertTrue(ChannelTicketFilter.containsTicket("go yy://1"));
        assertEquals("a 1", ChannelTicketFilter.replaceTickets("a yy://99 ", "1"));
    }
}
