/*
 * Base container that sets up a Gson builder writing nulls and only @Expose fields, plus a list of
 * models. Its interface methods do nothing and buildJson returns null; subclasses such as
 * StatisticNewDataContainer supply the behaviour over these shared fields.
 */
package com.yy.mobile.statistic;

import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 统计数据容器
 * 统计数据 及 对应的事件列表
 * owner --> EventModel
 */
public class BaseStatisticDataContainer implements StatisticDataContainerInterface{
    public GsonBuilder gsonBuilder;

    public List<StatisticDataModelBase> statisticDataModels;

    public BaseStatisticDataContainer() {
        gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls().excludeFieldsWithoutExposeAnnotation();

        // The copy-on-write list lets code iterate while models are added or removed, without
        // ConcurrentModificationException.
        statisticDataModels = new CopyOnWriteArrayList<>();
    }

    @Override
    public String buildJson(Object owner, AbstractReportProperty property) {
        return null;
    }

    @Override
    public void resetSentFlag(Object owner) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void postData(Object owner, String url, String postJsonData) {
    }

    @Override
    public void add(StatisticDataModelBase statisticDataModel) {
    }

    @Override
    public void remove(Object owner) {
    }
}
