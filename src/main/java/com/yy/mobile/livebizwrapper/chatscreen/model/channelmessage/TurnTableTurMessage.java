/*
 * A turntable chat message whose display nickname is wrapped in bracketed markers. The markers are
 * chosen from the sender's noble level, true-love medal, medal info and tail flags.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.text.TextUtils;

import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.StringUtils;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.ActMedalInfo;

import java.util.Map;

@DontProguardClass
public class TurnTableTurMessage extends ChannelMessage {

    /** 骑士勋章 */
    public static final String UserMedalWallKey = "UserMedalWallKey";

    public Map<String, String> map;

    public TurnTableTurMessage() {
        super();
    }

    @Override
    public String getFormatNick() {
        // Both inherited builders are recreated on every call, so repeated calls do not stack
        // markers. tailMap must be non-null.
        medals = new StringBuilder();
        tail = new StringBuilder();

        medals.append("[lft]");

        if (nobleLevel > 0) {
            medals.append("[noblelv]");
        }

        if (!StringUtils.isEmpty(trueloveMedal)) {
            medals.append("[truelove]");
        }

        boolean isThisTail = false;
        if (tailMap.containsKey("songchooseTail") && StringUtils.safeParseBoolean(tailMap.get("songchooseTail"))) {
            isThisTail = StringUtils.safeParseBoolean(tailMap.get("songchooseTail"));
        }

        // key="UserMedalWallKey"：骑士勋章
        int medalValue = 0;
        if (tailMap.containsKey(UserMedalWallKey) && !TextUtils.isEmpty(tailMap.get(UserMedalWallKey))) {
            medalValue = StringUtils.safeParseInt(tailMap.get(UserMedalWallKey));
        }

        ActMedalInfo actMedalInfo = this.actMedalInfo;
        // Any one of the four conditions adds "[knight]". For example, nobleLevel 3, no true-love
        // medal, knightLevel 0, no actMedalInfo, no songchooseTail, tailMap {"UserMedalWallKey":
        // "2"} and nickname "Bob" yield "[lft][noblelv]Bob[knight]".
        if (isThisTail || knightLevel > 0 || (actMedalInfo != null && !StringUtils.isNullOrEmpty(actMedalInfo.url)) || medalValue > 0) {
            tail.append("[knight]");
        }

        return medals + nickname + tail;
    }

    public TurnTableTurMessage(TurnTableTurMessage copy) {
        super(copy);
        // The copy shares the same map instance as the original.
        map = copy.map;
    }
}
