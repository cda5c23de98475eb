/*
 * Static helpers that log a line and send one statistics event for the nearby page under the
 * shared STAT_APP_ID. The events cover hour-rank exposure and clicks, the nearby tab, all-city and
 * hot-city picks, and closing the city page. Each helper whose event has parameters builds a
 * Property of string fields and passes it with the event id to IHiidoStatisticCore. The tab and
 * close events are sent without properties.
 */
package com.yy.mobile.ui.cityselect;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class NearByHiidoReport {

    public static final String LOG_TAG = NearByHiidoReport.class.getSimpleName();

    /**
     * Passed as the app id of every event sent by this class.
     */
    public static final String STAT_APP_ID  =  "52301";

    public static final String EVENT_HOUR_RANK_SHOW=  "0027";//时榜曝光
    public static final String EVENT_HOUR_RANK_CLICK = "0028";//时榜点击

    public static final String EVENT_NEARBY_TAB_CLICK = "0029";

    public static final String EVENT_ALL_CITY_CLICK= "0030";
    public static final String EVENT_HOT_CITY_CLICK = "0031";
    public static final String EVENT_ALL_CITY_ITEM_TAP = "0032";

    public static final String EVENT_CLOSE_CITY_PAGE = "0033";

    /**
     * Sends aid, title, pstn_id and sub_title under the same keys that reportHourRankShow uses, so
     * the two events differ only in event id.
     */
    public static void reportHourRankClick(String aid,String title, String pstn_id, String sub_title) {
        MLog.info(LOG_TAG,"reportHourRankClick aid="+aid+" title="+ title+"pstnid="+pstn_id+" subTitle="+sub_title);
        Property info = new Property();
        info.putString("aid",aid);
        info.putString("title",title);
        info.putString("pstn_id",pstn_id);
        info.putString("sub_title",sub_title);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(STAT_APP_ID,EVENT_HOUR_RANK_CLICK,info);
    }

    public static void reportHourRankShow(String aid,String title, String pstnId, String subTitle) {
        MLog.info(LOG_TAG,"reportHourRankShow aid="+aid+" title="+ title+"pstnid="+pstnId+" subTitle="+subTitle);
        Property info = new Property();
        info.putString("aid",aid);
        info.putString("title",title);
        info.putString("pstn_id",pstnId);
        info.putString("sub_title",subTitle);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(STAT_APP_ID,EVENT_HOUR_RANK_SHOW,info);
    }

    /**
     * Sends EVENT_ALL_CITY_CLICK. reportAllCityItemTap below sends the same city property under
     * EVENT_ALL_CITY_ITEM_TAP and logs the same prefix, so only the appended id tells the two log
     * lines apart: reportClickAllCityItem0030 versus reportClickAllCityItem0032.
     */
    public static void reportAllCityItemClick(String city) {
        MLog.info(LOG_TAG,"reportClickAllCityItem"+EVENT_ALL_CITY_CLICK);
        Property info = new Property();
        info.putString("city",city);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(STAT_APP_ID,EVENT_ALL_CITY_CLICK,info);
    }

    public static void reportAllCityItemTap(String city) {
        MLog.info(LOG_TAG,"reportClickAllCityItem"+EVENT_ALL_CITY_ITEM_TAP);
        Property info = new Property();
        info.putString("city",city);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(STAT_APP_ID,EVENT_ALL_CITY_ITEM_TAP,info);
    }

    /**
     * Uses the sendEventStatistic overload without a Property, since this event has no parameters.
     */
    public static void reportNearbyTabClick() {
        MLog.info(LOG_TAG,"reportClickNearbyTab"+EVENT_NEARBY_TAB_CLICK);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(STAT_APP_ID,EVENT_NEARBY_TAB_CLICK);
    }

    public static void reportHotCityClick(String city) {
        MLog.info(LOG_TAG,"reportClickHotCity"+EVENT_HOT_CITY_CLICK);
        Property info = new Property();
        info.putString("city",city);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(STAT_APP_ID,EVENT_HOT_CITY_CLICK,info);
    }

    /**
     * 记录点击关闭城市切换弹窗按钮
     */
    public static void reportCloseCityPage() {
        // Like the tab event, this is sent without properties; the log line is the prefix followed
        // directly by the event id.
        MLog.info(LOG_TAG,"reportClickCloseCityPage"+EVENT_CLOSE_CITY_PAGE);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(STAT_APP_ID,EVENT_CLOSE_CITY_PAGE);
    }
}
