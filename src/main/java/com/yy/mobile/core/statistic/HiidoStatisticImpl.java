/*
 * Adapts the app's statistics interface onto the HiidoSDK singleton. Overloads without a uid fill
 * in LoginUtil.getUid and forward to the uid overloads, and each reportEvent forwards to the
 * matching sendEventStatistic, so all times events end in reportTimesEvent. Content reports are
 * turned into StatisContent before reportStatisticContent, and page resume and pause go straight
 * to the SDK.
 */
package com.yy.mobile.core.statistic;

import com.garvato.core.statistic.IHiidoStatisticCore;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.hiidostatis.inner.BaseStatisContent;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;

import java.util.Map;

/**
 * Event statistics through the statistics SDK: events without a uid are reported for the logged-in
 * user, map properties become a Property of string values.
 */
public class HiidoStatisticImpl implements IHiidoStatisticCore {

    /** Act under which update metrics (reportStatisticEvent) are reported. */
    public static final String ACT_UPDATE_EVENT = "mobupdate";

    /**
     * Fetched on each call rather than kept in a field.
     */
    private static HiidoSDK sdk() {
        return HiidoSDK.instance();
    }

    /**
     * A null map gives null; each value becomes its String.valueOf form, so {"count": 3} is stored
     * as "3", while null values stay null.
     */
    private static Property toProperty(Map<String, ?> map) {
        if (map == null) {
            return null;
        }
        Property property = new Property();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            property.putString(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return property;
    }

    @Override
    public String getHdid() {
        return sdk().getHdid(BasicConfig.getInstance().getAppContext());
    }

    @Override
    public String getStatisticInfo() {
        // Example: hdid "abc" and uid 42 give "hdid=abc&uid=42".
        return "hdid=" + getHdid() + "&uid=" + LoginUtil.getUid();
    }

    @Override
    public void sendEventStatistic(String eventId, String label) {
        sendEventStatistic(LoginUtil.getUid(), eventId, label);
    }

    @Override
    public void sendEventStatistic(String eventId, String label, Property property) {
        sendEventStatistic(LoginUtil.getUid(), eventId, label, property);
    }

    @Override
    public void sendEventStatistic(String eventId, String label, Map<String, ?> property) {
        sendEventStatistic(LoginUtil.getUid(), eventId, label, property);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label) {
        sdk().reportTimesEvent(uid, eventId, label);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label, Property property) {
        sdk().reportTimesEvent(uid, eventId, label, property);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label, Map<String, ?> property) {
        sdk().reportTimesEvent(uid, eventId, label, toProperty(property));
    }

    @Override
    public void sendEvent(long uid, String eventId) {
        // Sent with an empty label, not null.
        sdk().reportTimesEvent(uid, eventId, "");
    }

    @Override
    public void reportEvent(String eventId, String label) {
        sendEventStatistic(eventId, label);
    }

    @Override
    public void reportEvent(String eventId, String label, Property property) {
        sendEventStatistic(eventId, label, property);
    }

    @Override
    public void reportEvent(long uid, String eventId, String label) {
        sendEventStatistic(uid, eventId, label);
    }

    @Override
    public void reportEvent(long uid, String eventId, String label, Property property) {
        sendEventStatistic(uid, eventId, label, property);
    }

    @Override
    public void reportEvent(long uid, String eventId, String label, Map<String, ?> property) {
        sendEventStatistic(uid, eventId, label, property);
    }

    @Override
    public void sendStatisContent(String act, BaseStatisContent content) {
        // A StatisContent is reported as it is; any other content is rebuilt from its content
        // string.
        if (content instanceof StatisContent) {
            sdk().reportStatisticContent(act, (StatisContent) content);
        } else {
            StatisContent statisContent = new StatisContent();
            if (content != null) {
                // The string is read as key=value pairs joined by '&', split only at the first
                // '=', so "a=1&b=x=y&=z&c" keeps a=1 and b=x=y and drops "=z" and "c".
                for (String pair : content.getContent().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        statisContent.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
            // Null content still sends an empty StatisContent under the act.
            sdk().reportStatisticContent(act, statisContent);
        }
    }

    @Override
    public void sendStatistic(int appId, String uri, long cost, String code) {
        sdk().reportReturnCode(appId, uri, cost, code);
    }

    @Override
    public void reportStatisticEvent(int eventType, String extJson, long timeOffset, String leftString) {
        // Each call builds a new content with the fixed keys eventType, extJson, timeOffset and
        // left.
        StatisContent content = new StatisContent();
        content.put("eventType", eventType);
        content.put("extJson", extJson);
        content.put("timeOffset", timeOffset);
        content.put("left", leftString);
        sdk().reportStatisticContent(ACT_UPDATE_EVENT, content);
    }

    @Override
    public void onResume(long uid, String pageName) {
        sdk().onResume(uid, pageName);
    }

    @Override
    public void onPause(String pageName) {
        sdk().onPause(pageName, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }
}
