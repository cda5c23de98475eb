package com.yy.mobile.ui.basicgunview.bulletscreen.danmuopengl.gunpower;

import android.content.Context;

import com.yy.mobile.richtext.ChannelAirTicketParser;
import com.yy.mobile.richtext.ChannelTicketInfo;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;

import java.util.List;

/**
 * A danmu item carrying a channel ticket (an "air ticket" to another channel). The item keeps the
 * raw message as its content and plain text, so a click can parse the ticket again, while the
 * drawn text shows each ticket as "点击进入{sid}频道", as the public screen's ticket filter does.
 */
public class GunPlaneTicketPowder extends GunNewPower {
    /** How many lines the danmu view had, and the line last used, when the item was made. */
    public int danmuLines;
    public int lastLines;

    public GunPlaneTicketPowder(String text, String nickName, int danmuLines, int lastLines, long senderUid) {
        super(text, senderUid);
        this.pureText = text;
        this.nickName = nickName;
        this.danmuLines = danmuLines;
        this.lastLines = lastLines;
    }

    @Override
    public void createPowertoShell(Context context) {
        drawText(nickName, shownText(content));
    }

    /** The message with every ticket replaced by its "点击进入{sid}频道" text, last ticket first. */
    private static String shownText(String text) {
        if (text == null) {
            return null;
        }
        List<ChannelTicketInfo> tickets = ChannelAirTicketParser.parseTickets(text);
        if (tickets == null || tickets.isEmpty()) {
            return text;
        }
        StringBuilder shown = new StringBuilder(text);
        for (int i = tickets.size() - 1; i >= 0; i--) {
            ChannelTicketInfo ticket = tickets.get(i);
            shown.replace(ticket.start, ticket.end, "点击进入" + ticket.sid + "频道");
        }
        return shown.toString();
    }
}
