/*
 * Turns the JSON in a chat message's extendInfo into medal entries and attaches them to that
 * message through MedalCenter. showNotice parses the "revenueMedal" value directly with parseJson.
 * showNoticeTip first maps the whole JSON onto a MedalInfo and applies it to the user's channel
 * member. It then passes "revenueMedal" to parseExtendInfo under the key "medal". Both methods do
 * nothing for a null message or empty extendInfo, and they log any exception without rethrowing
 * it.
 */
package com.garvato.core.publicchat;

import com.duowan.mobile.livebasebiz.utils.StringUtil;
import com.google.gson.Gson;
import com.yy.mobile.livebizwrapper.chatscreen.INoticeMessageCore;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.MedalInfo;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class INoticeMessageCoreImpl implements INoticeMessageCore {
    @Override
    public void showNotice(ChannelMessage channelMessage, String extendInfo) {
        MLog.info("parseTextFlowMedalInfo", "setMedalInfo: " + channelMessage + ", " + extendInfo);
        // If extendInfo is not valid JSON, the JSONObject constructor throws and the catch block
        // only logs the error.
        if (channelMessage != null && !StringUtil.isEmpty(extendInfo)) {
            try {
                final JSONObject jsonObject = new JSONObject(extendInfo);
                // optString returns an empty string when the key is absent, and that empty string
                // is still passed to parseJson.
                String medalJson = jsonObject.optString("revenueMedal");
                List<BaseMedalConfig> medalInfos = MedalJsonGiftParse.INSTANCE.parseJson(medalJson);
                MedalCenter.getInstance().createMedalEntries(channelMessage, medalInfos);
            } catch (Exception e) {
                MLog.errorWithThrowable("INoticeMessageCoreImpl", e);
            }
        }
    }

    @Override
    public void showNoticeTip(ChannelMessage channelMessage, String extendInfo) {
        MLog.info("INoticeMessageCoreImpl", "setMedalInfo: " + channelMessage + ", " + extendInfo);
        if (channelMessage != null && !StringUtil.isEmpty(extendInfo)) {
            try {
                // Gson maps the entire extendInfo, not only the medal part, onto MedalInfo before
                // any medal entries are built.
                MedalInfo medalInfo = new Gson().fromJson(extendInfo, MedalInfo.class);
                MedalCenter.getInstance().applyUserChannelMember(channelMessage, medalInfo);
                JSONObject jsonObject = new JSONObject(extendInfo);
                String medalJson = jsonObject.optString("revenueMedal");
                List<BaseMedalConfig> medalInfos;
                // A blank medal string skips parsing and uses an empty list instead, so
                // createMedalEntries is still called with no medals.
                if (!BlankUtil.isBlank(medalJson)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("medal", medalJson);
                    medalInfos = MedalJsonGiftParse.INSTANCE.parseExtendInfo(map);
                } else {
                    medalInfos = new ArrayList<>();
                }
                MedalCenter.getInstance().createMedalEntries(channelMessage, medalInfos);
            } catch (Exception e) {
                MLog.errorWithThrowable("INoticeMessageCoreImpl", e);
            }
        }
    }
}
