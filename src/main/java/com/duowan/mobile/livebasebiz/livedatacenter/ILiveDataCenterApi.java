/*
 * Declares the contract for holding the current live id and a flag saying whether data collection
 * is running; subclasses supply the storage.
 */
package com.duowan.mobile.livebasebiz.livedatacenter;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class ILiveDataCenterApi extends BaseApi {
    public abstract long getLiveId();

    public abstract void setLiveId(long liveId);

    public abstract void setDataCollecting(boolean isCollecting);

    public abstract boolean isDataCollecting();
}
