/*
 * Contract for statistic stores: add collects models, and buildJson tags the pending ones with an
 * owner. remove or resetSentFlag then settle that owner's batch.
 */
package com.yy.mobile.statistic;

/**
 * 统计数据容器 接口
 */
public interface StatisticDataContainerInterface {

    void add(StatisticDataModelBase eventModel);

    void clear();

    void resetSentFlag(Object owner);

    void remove(Object owner);

    /**
     * @return 没有待上报的数据时返回 null
     */
    String buildJson(Object owner, AbstractReportProperty property);

    void postData(Object owner, String url, String postJsonData);
}
