/*
 * Sends follow guide click and exposure statistics through the Hiido statistic core. The two
 * dispatch methods log the current scene and route by show type. The expand type goes to the
 * expand page id, and every other type goes to the bar page id. Bar events carry the top-mic uid
 * as aid, the channel's top sid as sid, and the current user's uid. Expand clicks carry aid only
 * when the union follow guide is enabled, and expand exposures carry no extra fields.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.Map;

public class KeyBehaviorGuideStatistic {
    public static final String TAG = "KeyBehaviorGuideStatist";

    public static final String BAR_PAGE_ID = "51001";
    public static final String BAR_CLICK_EVENT_ID = "0074";
    public static final String BAR_EXPOSURE_EVENT_ID = "0073";


    public static final String EXPAND_PAGE_ID = "51211";
    public static final String EXPAND_EXPOSURE_EVENT_ID = "0001";
    public static final String EXPAND_CLICK_EVENT_ID = "0002";

    public static final String OTHER_PAGE_ID = "53401";
    public static final String OTHER_EVENT_ID = "0053";
    public static final String OTHER_KEY = "1_1";
    public static final String OTHER_VALUE = "1";

    public static void reportFollowGuideBarButtonClickEvent(int showType) {
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        MLog.infoTagged(TAG, "reportFollowGuideBarButtonClickEvent:scene = %s", scene);
        // Any show type other than SHOW_TYPE_EXPAND, including SHOW_TYPE_ACTION, is reported as a
        // bar click.
        if (showType == LoginFollowGuideManager.SHOW_TYPE_EXPAND) {
            reportExpandButtonClick();

        } else {
            reportBarButtonClick();
        }
    }

    /**
     * Exposure follows the same routing as clicks: the expand type goes to the expand page, and
     * anything else goes to the bar page.
     */
    public static void reportFollowGuideBarButtonExposureEvent(int showType) {
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        MLog.infoTagged(TAG, "reportFollowGuideBarButtonExposureEvent:scene = %s", scene);
        if (showType == LoginFollowGuideManager.SHOW_TYPE_EXPAND) {
            reportExpandExposure();
        } else {
            reportBarButtonExposure();
        }
    }

    public static void reportExpandButtonClick() {
        if (UnionFollowWrapper.INSTANCE.isGuideEnabled()) {
            Map<String, String> map = new HashMap<>();
            // The uid becomes a string by concatenation, so an empty top mic is reported as "0".
            map.put("aid", ChannelApi.Factory.get().getCurrentTopMicId() + "");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(EXPAND_PAGE_ID, EXPAND_CLICK_EVENT_ID, map);
        } else {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(EXPAND_PAGE_ID, EXPAND_CLICK_EVENT_ID);
        }
    }

    public static void reportExpandExposure() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(EXPAND_PAGE_ID, EXPAND_EXPOSURE_EVENT_ID);
    }

    public static void reportBarButtonClick() {
        Map<String, String> map = new HashMap<>();
        map.put("aid", ChannelApi.Factory.get().getCurrentTopMicId() + "");
        // topSid is read from the current channel info, so that info must be non-null when a bar
        // event is sent.
        map.put("sid", ChannelApi.Factory.get().getCurrentChannelInfo().topSid + "");
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), BAR_PAGE_ID, BAR_CLICK_EVENT_ID, map);
    }

    public static void reportBarButtonExposure() {
        Map<String, String> map = new HashMap<>();
        map.put("aid", ChannelApi.Factory.get().getCurrentTopMicId() + "");
        map.put("sid", ChannelApi.Factory.get().getCurrentChannelInfo().topSid + "");
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), BAR_PAGE_ID, BAR_EXPOSURE_EVENT_ID, map);
    }
}
