/*
 * Flat-list container that sends every pending model in one JSON body under the key "playload",
 * together with app and device fields. It follows the same owner cycle as StatisticDataContainer:
 * buildJson tags and marks the pending models, and postData sends a JSON POST. On success it
 * removes the owner's models; on failure it clears their reported flags. The list is the
 * copy-on-write list from the base class, and these methods are not synchronized.
 */
package com.yy.mobile.statistic;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.guid.GuidFactory;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.DefaultRetryPolicy;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.StringPostRequest;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StatisticNewDataContainer extends BaseStatisticDataContainer {
    public static final String NEW_CONTAINER_LOG_TAG = "StatisticNewDataContainer";

    @Override
    public void add(StatisticDataModelBase statisticDataModel) {
        // Null models are ignored. There is no grouping by action name here, so models of every
        // type share one array.
        if (statisticDataModel == null) {
            return;
        }
        statisticDataModels.add(statisticDataModel);
    }

    @Override
    public String buildJson(Object owner, AbstractReportProperty property) {
        if (owner == null || FP.isNullOrEmpty((Collection) statisticDataModels)) {
            return null;
        }

        try {
            Gson gson = gsonBuilder.create();
            JsonObject postObject = new JsonObject();

            List<StatisticDataModelBase> jsonArray = new ArrayList<>();
            // Iterates a snapshot of the copy-on-write list, so models added during the loop are
            // neither tagged nor sent this time.
            for (StatisticDataModelBase model : statisticDataModels) {
                if (!model.reported) {
                    model.owner = owner;
                    model.reported = true;
                    jsonArray.add(model);
                }
            }
            if (jsonArray.size() > 0) {
                postObject.add("playload", gson.toJsonTree(jsonArray));
            }

            // The "{}" test runs before metadata is added, so null means nothing was pending.
            if (gson.toJson(postObject).equals("{}")) {
                return null;
            }

            postObject.addProperty("ns", "mobperf");
            postObject.addProperty("platform", "android");
            postObject.addProperty("yyplatform", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).toString());
            // sid carries the GUID from GuidFactory. time is wall-clock milliseconds at build
            // time, unlike the elapsedRealtime values that addEvent records.
            postObject.addProperty("sid", GuidFactory.getInstance().getGuid());
            postObject.addProperty("sysversion", "Android" + Build.VERSION.RELEASE);
            postObject.addProperty("time", System.currentTimeMillis());
            postObject.addProperty("device", Build.MANUFACTURER + "_" + Build.MODEL);
            return gson.toJson(postObject);
        } catch (Exception e) {
            MLog.errorWithThrowable(NEW_CONTAINER_LOG_TAG, e);
        }
        return null;
    }

    @Override
    public void postData(final Object owner, final String action, String postContent) {

        DefaultRequestParam param = new DefaultRequestParam();
        // The action parameter is used as the request url, and the body is the JSON from buildJson
        // sent as application/json.
        StringPostRequest request = new StringPostRequest<>(action, param, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if (MLog.isDebugEnabled()) {
                    MLog.debug(NEW_CONTAINER_LOG_TAG, "jdoe postData succeed! " + response);
                }
                StatisticNewDataContainer.this.remove(owner);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                if(!MLog.isDebugMode()){
                    MLog.verboseTagged(NEW_CONTAINER_LOG_TAG, "jdoe reportByHttp : onErrorResponse", error.toString());
                }
                // Failure releases the owner's models for the next buildJson.
                StatisticNewDataContainer.this.resetSentFlag(owner);
            }
        });
        request.setContentType("application/json");
        request.setBody(postContent);
        request.setShouldCache(true);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 0f));
        RequestManager.getInstance().addRequest(request);

    }

    @Override
    public void resetSentFlag(Object owner) {
        for (StatisticDataModelBase item : statisticDataModels) {
            if (item.owner == owner) {
                item.reported = false;
            }
        }
    }

    @Override
    public void clear() {
        statisticDataModels.clear();
    }

    @Override
    public void remove(Object owner) {
        for (StatisticDataModelBase item : statisticDataModels) {
            if (item.owner == owner) {
                // Removing inside the loop works because the copy-on-write iterator walks a
                // snapshot taken before the removals.
                statisticDataModels.remove(item);
            }
        }
    }
}
