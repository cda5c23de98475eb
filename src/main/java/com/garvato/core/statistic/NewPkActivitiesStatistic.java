/*
 * Reports statistics under event 51054. Each named report method chooses a label and hands its
 * string arguments to reportWithArgs, which copies them into a list for reportEvent. reportEvent
 * drops the report when the id or label is empty, and sends a bare event when there are no
 * arguments. Otherwise it numbers the arguments key1, key2 and so on in a Property and sends it
 * through the IHiidoStatisticCore obtained from CoreFactory.
 */
package com.garvato.core.statistic;

import android.text.TextUtils;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NewPkActivitiesStatistic {
    public static final String TAG = "NewPkActivitiesStatistic";
    public static final String EVENT_ID_51054 = "51054";// pk
    public static final String EVENT_LABEL_0001 = "0001";
    public static final String EVENT_LABEL_0002 = "0002";
    public static final String EVENT_LABEL_0003 = "0003";
    public static final String EVENT_LABEL_0004 = "0004";
    public static final String EVENT_LABEL_0005 = "0005";
    public static final String EVENT_LABEL_0006 = "0006";// PK结果弹窗曝光
    public static final String EVENT_LABEL_0007 = "0007";// PK结果主播头像点击
    public static final String EVENT_LABEL_0008 = "0008";// 礼物PK条曝光
    public static final String EVENT_LABEL_0010 = "0010";// pk按钮点击
    public static final String EVENT_LABEL_0011 = "0011";
    public static final String EVENT_LABEL_0012 = "0012";
    public static final String EVENT_LABEL_0013 = "0013";

    /**
     * report new pk activities statistic info. <p/>
     *
     * @param eventId event id
     * @param label   event label
     * @param args    property values, reported as key1, key2, ... (leave it blank if has no args)
     */
    public static void reportWithArgs(String eventId, String label, String... args) {
        // The varargs are copied into a new list in the order given, so an argument's position
        // decides the key number reportEvent gives it.
        List<String> strs = new ArrayList<String>();
        // With no arguments the list stays empty, which makes reportEvent send the event without
        // properties.
        if (FP.arrayLength(args) > 0) {
            for (String arg : args) {
                strs.add(arg);
            }
        }

        reportEvent(eventId, label, strs);
    }

    public static void reportPkEntryShow() {
        // No arguments are passed, so this report always goes out as a bare event, as
        // reportEvent0004 does too.
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0005);
    }

    public static void reportPkEntryClick() {
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0003);
    }

    /**
     * pk按钮点击
     *
     * @param args
     */
    public static void reportPkButtonClick(String... args) {
        MLog.info(TAG, "pk按钮点击");
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0010, args);
    }

    /**
     * 礼物PK条曝光
     *
     * @param args
     */
    public static void reportGiftPkBannerExposure(String... args) {
        MLog.info(TAG, "礼物PK条曝光");
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0008, args);
    }

    public static void reportEvent0013(String... args) {
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0013, args);
    }

    /**
     * PK结果主播头像点击
     *
     * @param args
     */
    public static void reportPkResultAvatarClick(String... args) {
        MLog.info(TAG, "PK结果主播头像点击");
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0007, args);
    }

    /**
     * PK结果弹窗曝光
     *
     * @param args
     */
    public static void reportPkResultPopupExposure(String... args) {
        MLog.info(TAG, "PK结果弹窗曝光");
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0006, args);
    }

    public static void reportEvent0001(String... args) {
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0001, args);
    }

    public static void reportEvent0012(String... args) {
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0012, args);
    }

    public static void reportEvent0011(String... args) {
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0011, args);
    }

    /**
     * 由参数列表上报统计数据
     */
    public static void reportEvent(String eventId, String label, List<String> map) {
        // TextUtils.isEmpty treats null and "" alike, so a missing id or label only writes a log
        // line and sends nothing.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(label)) {
            MLog.info(TAG, "new pk activities event not report to hiido, eventId is " + eventId + ",eventLable is " + label);
            return;
        }
        int length = FP.sizeOf((Collection) map);
        // A size of zero goes to the two-argument send, so an event with no arguments carries no
        // empty Property.
        if (length <= 0) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(eventId, label);
            return;
        }

        Property property = new Property();
        for (int ii = 0; ii < length; ii++) {
            // Keys start at one: for args ("red", "blue") the loop puts key1=red and key2=blue.
            property.putString("key" + (ii + 1), map.get(ii));
        }

        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(eventId, label, property);
    }

    public static void reportEvent0002(String... args) {
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0002, args);
    }

    public static void reportEvent0004() {
        reportWithArgs(EVENT_ID_51054, EVENT_LABEL_0004);
    }
}
