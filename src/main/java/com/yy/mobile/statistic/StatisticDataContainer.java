/*
 * Shared store, reached through getInstance, that groups finished statistic models by action name
 * and turns them into one upload. A caller runs buildJson with an owner; it tags each unreported
 * model with that owner and marks it reported. The caller then passes the same owner to postData.
 * Success removes that owner's models, and failure clears their reported flags so the next
 * buildJson picks them up. Owners are matched by identity.
 */
package com.yy.mobile.statistic;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统计数据容器
 * 统计数据 及 对应的事件列表
 * owner --> EventModel
 */
public class StatisticDataContainer implements StatisticDataContainerInterface {
    public static final String CONTAINER_LOG_TAG = "StatisticDataContainer";

    /**
     * Created lazily in the synchronized getInstance; StatisticDataModelBase.sendToContainer adds
     * every model here.
     */
    public static StatisticDataContainer instance;
    public final GsonBuilder gsonBuilder = new GsonBuilder();
    /**
     * Maps each action name to its models in arrival order. The lists are plain ArrayLists, read
     * and changed inside the synchronized methods.
     */
    public Map<String, List<StatisticDataModelBase>> modelsByAction;

    public StatisticDataContainer() {
        // Writes null fields and only fields marked @Expose, so each model class decides what is
        // reported.
        gsonBuilder.serializeNulls().excludeFieldsWithoutExposeAnnotation();
        modelsByAction = new ConcurrentHashMap<>();
    }

    public static synchronized StatisticDataContainer getInstance() {
        if (instance == null) {
            instance = new StatisticDataContainer();
        }
        return instance;
    }

    @Override
    public synchronized void resetSentFlag(Object owner) {
        for (Map.Entry<String, List<StatisticDataModelBase>> entry : modelsByAction.entrySet()) {
            for (StatisticDataModelBase item : entry.getValue()) {
                // Identity match: only models tagged with this exact owner object become pending
                // again.
                if (item.owner == owner) {
                    item.reported = false;
                }
            }
        }
    }

    /**
     * 清空所有数据
     */
    @Override
    public void clear() {
        modelsByAction.clear();
    }

    /**
     * @return 没有待上报的数据时返回 null
     */
    @Override
    public synchronized String buildJson(Object owner, AbstractReportProperty property) {
        // A null owner is refused because the owner tag is how postData later removes or releases
        // the batch.
        if (owner == null || FP.isNullOrEmpty(modelsByAction)) {
            return null;
        }

        try {
            Gson gson = gsonBuilder.create();
            JsonObject postObject = new JsonObject();

            for (Map.Entry<String, List<StatisticDataModelBase>> entry : modelsByAction.entrySet()) {
                List<StatisticDataModelBase> models = entry.getValue();
                List<StatisticDataModelBase> jsonArray = new ArrayList<>();
                for (StatisticDataModelBase model : models) {
                    // Reported models stay stored until removed, so only new ones are collected.
                    // Actions with none are left out of the payload.
                    if (!model.reported) {
                        model.owner = owner;
                        model.reported = true;
                        jsonArray.add(model);
                    }
                }
                if (jsonArray.size() > 0) {
                    postObject.add(entry.getKey(), gson.toJsonTree(jsonArray));
                }
            }

            // Checked before metadata is added, so null means nothing was pending. Otherwise the
            // result looks like
            // {"actionA":[...],"app_ver":...,"platform":"android",...,"uid":...}.
            if (gson.toJson(postObject).equals("{}")) {
                return null;
            }

            postObject.addProperty("app_ver", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).toString());
            postObject.addProperty("platform", "android");
            postObject.addProperty("os_ver", "Android" + Build.VERSION.RELEASE);
            postObject.addProperty("hardware", Build.MANUFACTURER + "_" + Build.MODEL);
            postObject.addProperty("network", NetworkUtils.getNetworkType(BasicConfig.getInstance().getAppContext()));
            // Without a property the payload is still returned, only without uid.
            if (property != null) {
                postObject.addProperty("uid", property.getUid());
            } else {
                MLog.error(CONTAINER_LOG_TAG, "statistic get json data error! can not get uid!");
            }

            if (MLog.isDebugEnabled()) {
                MLog.debug(CONTAINER_LOG_TAG, gson.toJson(postObject));
            }
            return gson.toJson(postObject);
        } catch (Exception e) {
            MLog.errorWithThrowable(CONTAINER_LOG_TAG, e);
        }
        return null;
    }

    @Override
    public void postData(final Object owner, final String action, String postContent) {
        DefaultRequestParam params = new DefaultRequestParam();
        // The whole JSON travels as one multipart field named yy_mobile_stat, posted to the action
        // string used as the url.
        params.put("yy_mobile_stat", postContent);
        if (MLog.isDebugEnabled()) {
            MLog.debug(CONTAINER_LOG_TAG, "postData, yy_mobile_stat : " + postContent);
        }

        RequestManager.getInstance().uploadMultipart(action, params, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if (MLog.isDebugEnabled()) {
                    MLog.debug(CONTAINER_LOG_TAG, "postData succeed! " + response);
                }
                // Removes every model tagged with this owner, including any tagged by a later
                // buildJson with the same owner.
                StatisticDataContainer.this.remove(owner);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error(CONTAINER_LOG_TAG, "postData failed! " + error.toString());
                // Clears the owner's reported flags so the next buildJson sends those models again
                // instead of losing them.
                StatisticDataContainer.this.resetSentFlag(owner);
            }
        }, true);
    }

    @Override
    public synchronized void add(StatisticDataModelBase statisticDataModel) {
        // The action name is the map key, so models without one are dropped.
        if (statisticDataModel == null || statisticDataModel.getActionName() == null) {
            return;
        }

        String action = statisticDataModel.getActionName();
        // The first model of an action creates its list; later ones append.
        if (!modelsByAction.containsKey(action)) {
            modelsByAction.put(action, new ArrayList<StatisticDataModelBase>());
        }

        if (modelsByAction.get(action) == null) {
            modelsByAction.put(action, new ArrayList<StatisticDataModelBase>());
        }
        modelsByAction.get(action).add(statisticDataModel);
    }

    @Override
    public synchronized void remove(Object owner) {
        for (Map.Entry<String, List<StatisticDataModelBase>> entry : modelsByAction.entrySet()) {
            // Iterator.remove deletes entries while walking the list without
            // ConcurrentModificationException.
            Iterator<StatisticDataModelBase> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                StatisticDataModelBase item = iterator.next();
                if (item.owner == owner) {
                    iterator.remove();
                }
            }
        }
    }

}
