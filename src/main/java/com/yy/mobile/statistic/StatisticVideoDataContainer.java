/*
 * Builds the video performance report: it collects the inherited models not yet reported, marks
 * them reported and owned by the tick's object, and places them under "playload" along with a
 * fixed namespace and app, device and time fields. It returns null when nothing is pending or
 * building throws, which StatisticService answers by resetting the sent flag instead of posting.
 */
package com.yy.mobile.statistic;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.guid.GuidFactory;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class StatisticVideoDataContainer extends StatisticNewDataContainer {

    public static final String TAG = "StatisticVideoDataContainer";

    @Override
    public String buildJson(Object array, AbstractReportProperty reportProperty) {

        if (array == null || FP.isNullOrEmpty(statisticDataModels)) {
            return null;
        }

        try {

            Gson gson = gsonBuilder.create();
            JsonObject jsonObject = new JsonObject();
            List<StatisticDataModelBase> reportList = new ArrayList<>();
            for (StatisticDataModelBase base : statisticDataModels) {
                // Only unreported models are included; setting the flag here makes later ticks
                // skip them.
                if (!base.reported) {
                    base.owner = array;
                    base.reported = true;
                    reportList.add(base);
                }
            }

            if (reportList.size() > 0) {
                jsonObject.add("playload", gson.toJsonTree(reportList));
            }

            // With no pending models the object is still empty and serializes to "{}", so null is
            // returned before any header fields are added.
            if (gson.toJson(jsonObject).equals("{}")) {
                return null;
            }

            jsonObject.addProperty("ns", "videoperf.mob");
            jsonObject.addProperty("platform", "android");
            jsonObject.addProperty("yyplatform", VersionUtil
                    .getLocalVer(BasicConfig.getInstance().getAppContext()).toString());
            jsonObject.addProperty("sid", GuidFactory.getInstance().getGuid());
            jsonObject.addProperty("sysversion", "Android" + Build.VERSION.RELEASE);
            jsonObject.addProperty("time", System.currentTimeMillis());
            jsonObject.addProperty("device", Build.MANUFACTURER + "_" + Build.MODEL);

            String json = gson.toJson(jsonObject);

            return json;

        } catch (Exception e) {
            // Any exception is logged and the method returns null; models already flagged above
            // stay flagged.
            MLog.errorWithThrowable(TAG, e);
        }
        return null;
    }
}
