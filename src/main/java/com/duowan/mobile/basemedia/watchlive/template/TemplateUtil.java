/*
 * Reports the game template as active when the viewing room's current scene is BDGAME, or when the
 * joined channel's template id and top sid pass MinLibChannelConst's range or known-id check.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.yy.minlib.MinLibChannelConst;
import com.yy.mobile.util.log.MLog;

public class TemplateUtil {
    public static boolean isGameTemplateActive() {
        boolean isGameScene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.BDGAME;
        String cTemplateId = ChannelApi.Factory.get().getTemplateId();
        long subTopSid = ChannelApi.Factory.get().getJoiningTopSid();
        MLog.debug("TemplateUtil", "isGameTemplate: " + isGameScene + ", " + cTemplateId + ", " + subTopSid);
        // Both checks are always evaluated, so their inputs can be logged first; either one alone
        // makes the result true.
        boolean isMatchedChannel = MinLibChannelConst.Companion.isInRangeOrKnown(cTemplateId, subTopSid);
        return isGameScene || isMatchedChannel;
    }
}
