/*
 * Declares report actions that each take the host FragmentActivity and an sid; an instance is
 * registered through LiveBizApiManager.setLiveReportApi.
 */
package com.duowan.mobile.livebasebiz.api;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.annotation.ImplementationInfo;

@ImplementationInfo(implClassName = "LiveReportImpl", pluginName = "livebasebiz")
public interface LiveReportApi {

    void reportLive(FragmentActivity activity, long sid);

    void reportLiveFeedback(FragmentActivity activity, long sid);
}
