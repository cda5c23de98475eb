/*
 * Holds process-wide references to the component, report and plugin-center API implementations in
 * one enum instance. Callers register implementations with the setters and read them back with the
 * getters, as LiveBizPluginCenterApi.Factory does.
 */
package com.duowan.mobile.livebasebiz.api;

public enum LiveBizApiManager {
    INSTANCE;

    /**
     * The fields are public and unsynchronized, and each getter returns null until its setter has
     * been called.
     */
    public LiveBizComponentApi mLiveBizComponentApi;

    public LiveReportApi mLiveReportApi;

    public LiveBizPluginCenterApi mPluginCenterApi;

    public LiveBizComponentApi getBizComponentApi() {
        return mLiveBizComponentApi;
    }

    public LiveReportApi getLiveReportApi() {
        return mLiveReportApi;
    }

    public LiveBizPluginCenterApi getPluginCenterApi() {
        return mPluginCenterApi;
    }

    public void setLiveBizComponentApi(LiveBizComponentApi mLiveBizComponentApi) {
        this.mLiveBizComponentApi = mLiveBizComponentApi;
    }

    public void setLiveReportApi(LiveReportApi liveReportApi) {
        this.mLiveReportApi = liveReportApi;
    }


    public void setPluginCenterApi(LiveBizPluginCenterApi pluginCenterApi) {
        this.mPluginCenterApi = pluginCenterApi;
    }
}
