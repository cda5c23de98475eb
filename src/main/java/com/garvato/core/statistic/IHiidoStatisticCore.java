package com.garvato.core.statistic;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.hiidostatis.inner.BaseStatisContent;

import java.util.Map;

/**
 * Event statistics: an event is an event id plus a label, optionally with the reporting uid and
 * a property bag.
 */
public interface IHiidoStatisticCore {

    String getHdid();

    String getStatisticInfo();

    void sendEventStatistic(String eventId, String label);

    void sendEventStatistic(String eventId, String label, Property property);

    void sendEventStatistic(String eventId, String label, Map<String, ?> property);

    void sendEventStatistic(long uid, String eventId, String label);

    void sendEventStatistic(long uid, String eventId, String label, Property property);

    void sendEventStatistic(long uid, String eventId, String label, Map<String, ?> property);

    /** Times event eventId of user uid. */
    void sendEvent(long uid, String eventId);

    void reportEvent(String eventId, String label);

    void reportEvent(String eventId, String label, Property property);

    void reportEvent(long uid, String eventId, String label);

    void reportEvent(long uid, String eventId, String label, Property property);

    void reportEvent(long uid, String eventId, String label, Map<String, ?> property);

    void sendStatisContent(String act, BaseStatisContent content);

    /** Return-code statistic of app appId: uri, time cost in ms and result code. */
    void sendStatistic(int appId, String uri, long cost, String code);

    void reportStatisticEvent(int eventType, String extJson, long timeOffset, String leftString);

    /** Page shown to the user uid, for page-time statistics. */
    void onResume(long uid, String pageName);

    void onPause(String pageName);
}
