package com.duowan.mobile.basemedia.channel.hiidostatistic;

import android.content.Context;

import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The channel statistics core: every report goes to HiidoSDK as a times event of the current
 * user, under the event key with the event value as label; the top channel and the other values
 * travel as properties.
 */
public class HiidoStatisticChannelCoreImpl implements IHiddoStatisticChannelCore {

    private final Set<Object> observers = new CopyOnWriteArraySet<>();
    private volatile String globalAttribute;

    private static Property property(long topSid) {
        Property property = new Property();
        property.putString("topSid", String.valueOf(topSid));
        return property;
    }

    private void report(String eventKey, String eventValue, Property property) {
        String global = globalAttribute;
        if (global != null) property.putString("global", global);
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), eventKey, eventValue, property);
    }

    @Override
    public void reportEvent(long topSid, int eventId, String eventKey, String eventStr) {
        Property property = property(topSid);
        property.putString("eventId", String.valueOf(eventId));
        report(eventKey, eventStr, property);
    }

    @Override
    public void reportIntValue(long topSid, String eventKey, int eventValue, long count, long duration) {
        Property property = property(topSid);
        property.putString("count", String.valueOf(count));
        property.putString("duration", String.valueOf(duration));
        report(eventKey, String.valueOf(eventValue), property);
    }

    @Override
    public void reportDoubleValue(long topSid, String eventKey, double eventValue) {
        Property property = property(topSid);
        property.putDouble("value", eventValue);
        report(eventKey, String.valueOf(eventValue), property);
    }

    @Override
    public void reportStringValue(long topSid, String eventKey, String eventValue) {
        report(eventKey, eventValue, property(topSid));
    }

    @Override
    public void reportDurationEvent(long topSid, String eventKey, String eventValue, long startTime, long endTime,
                                    long duration, long count, long traffic) {
        Property property = property(topSid);
        property.putString("startTime", String.valueOf(startTime));
        property.putString("endTime", String.valueOf(endTime));
        property.putString("duration", String.valueOf(duration));
        property.putString("count", String.valueOf(count));
        property.putString("traffic", String.valueOf(traffic));
        report(eventKey, eventValue, property);
    }

    @Override
    public void reportObjectEvent(long topSid, String eventKey, String eventValue, Serializable object) {
        Property property = property(topSid);
        property.putString("object", String.valueOf(object));
        report(eventKey, eventValue, property);
    }

    @Override
    public void reportTextEvent(long topSid, String eventKey, String eventValue, String label) {
        Property property = property(topSid);
        property.putString("label", label);
        report(eventKey, eventValue, property);
    }

    @Override
    public void reportMapEvent(long topSid, String eventKey, String eventValue, Map<String, ?> map) {
        Property property = property(topSid);
        putAll(property, map);
        report(eventKey, eventValue, property);
    }

    @Override
    public void reportObjectEventByKey(String eventGroup, String eventInstance, Serializable object) {
        Property property = new Property();
        property.putString("object", String.valueOf(object));
        report(eventGroup, eventInstance, property);
    }

    @Override
    public void reportMapEventByKey(String eventKey, String eventValue, Map<String, ?> map) {
        Property property = new Property();
        putAll(property, map);
        report(eventKey, eventValue, property);
    }

    @Override
    public void reportSimpleEvent(long topSid, String eventKey) {
        report(eventKey, "", property(topSid));
    }

    @Override
    public void reportObjectEventExt(long topSid, String eventKey, String eventValue, Serializable object) {
        reportObjectEvent(topSid, eventKey, eventValue, object);
    }

    @Override
    public void bindStatisticObserver(Object object) {
        if (object != null) observers.add(object);
    }

    @Override
    public void unbindStatisticObserver(Object object) {
        observers.remove(object);
    }

    @Override
    public void reportTripleEvent(long topSid, String eventKey, String eventValue) {
        report(eventKey, eventValue, property(topSid));
    }

    /** Kept and sent as the "global" property of every later report. */
    @Override
    public void setGlobalAttribute(String params) {
        globalAttribute = params;
    }

    @Override
    public void reportJoinEvent(long topSid, String eventKey, String eventValue) {
        report(eventKey, eventValue, property(topSid));
    }

    @Override
    public void reportMessageEvent(long topSid, String eventKey) {
        report(eventKey, "", property(topSid));
    }

    @Override
    public void reportQueryEvent(long topSid, long eventValue, long queryType) {
        Property property = property(topSid);
        property.putString("queryType", String.valueOf(queryType));
        report("query", String.valueOf(eventValue), property);
    }

    @Override
    public void reportExitEvent(long topSid, long topASid, long exitReason) {
        Property property = property(topSid);
        property.putString("topASid", String.valueOf(topASid));
        report("exit", String.valueOf(exitReason), property);
    }

    @Override
    public String getMac(Context context) {
        return HiidoSDK.instance().getMac(context);
    }

    @Override
    public String getDeviceId(Context context) {
        return HiidoSDK.instance().getDeviceId(context);
    }

    /** The app id and event group the reports are made under. */
    @Override
    public String getStatisticVersion() {
        return STATISTIC_APP_ID + "_" + STATISTIC_EVENT_GROUP;
    }

    private static void putAll(Property property, Map<String, ?> map) {
        if (map == null) return;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            property.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
