/*
 * Declares the contract for reporting statistics events. Most calls take a top channel id
 * (topSid), an event key and a value. The value comes in several shapes: an int with count and
 * duration, a double, a string, a label, a map, a serializable object, or start and end times with
 * duration, count and traffic. The interface also lets callers bind and unbind observers, set a
 * global attribute string, and read device identifiers and a version string. It holds no state
 * beyond the two string constants.
 */
package com.duowan.mobile.basemedia.api.channel.hiidoStatistic;

import android.content.Context;

import java.io.Serializable;
import java.util.Map;

public interface IHiddoStatisticChannelCore {

    /**
     * These are interface fields, so they are implicitly public, static and final, and every
     * implementer shares them.
     */
    public static final String STATISTIC_APP_ID = "51802";
    public static final String STATISTIC_EVENT_GROUP = "0001";

    public void reportEvent(long topSid, int eventId, String eventKey, String eventStr);

    public void reportIntValue(long topSid, String eventKey, int eventValue, long count, long duration);

    public void reportDoubleValue(long topSid, String eventKey, double eventValue);

    public void reportStringValue(long topSid, String eventKey, String eventValue);

    public void reportDurationEvent(long topSid, String eventKey, String eventValue, long startTime, long endTime, long duration, long count, long traffic);

    public void reportObjectEvent(long topSid, String eventKey, String eventValue, Serializable object);

    public void reportTextEvent(long topSid, String eventKey, String eventValue, String label);

    public void reportMapEvent(long topSid, String eventKey, String eventValue, Map<String, ?> map);

    /**
     * This method and reportMapEventByKey take no topSid, so these events are not tied to a
     * channel by their signature.
     */
    public void reportObjectEventByKey(String eventGroup, String eventInstance, Serializable object);

    public void reportMapEventByKey(String eventKey, String eventValue, Map<String, ?> map);

    public void reportSimpleEvent(long topSid, String eventKey);

    public void reportObjectEventExt(long topSid, String eventKey, String eventValue, Serializable object);

    /**
     * The parameter type is plain Object, so the compiler accepts any observer type here and in
     * unbindStatisticObserver.
     */
    public void bindStatisticObserver(Object object);

    public void unbindStatisticObserver(Object object);

    public void reportTripleEvent(long topSid, String eventKey, String eventValue);

    public void setGlobalAttribute(String params);

    public void reportJoinEvent(long topSid, String eventKey, String eventValue);

    public void reportMessageEvent(long topSid, String eventKey);

    public void reportQueryEvent(long topSid, long eventValue, long queryType);

    public void reportExitEvent(long topSid, long topASid, long exitReason);

    /**
     * Both device lookups need an Android Context from the caller.
     */
    public String getMac(Context context);

    public String getDeviceId(Context context);

    public String getStatisticVersion();

}
