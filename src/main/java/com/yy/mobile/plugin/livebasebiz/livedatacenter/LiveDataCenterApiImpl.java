/*
 * Reads and writes two fields of the shared LiveRoomDataCenter state: the live id is the current
 * social owner uid, and the data-collecting flag is the under-cover-start flag. Getters read the
 * current state, while setters dispatch an action instead of changing state directly.
 */
package com.yy.mobile.plugin.livebasebiz.livedatacenter;

import com.duowan.mobile.livebasebiz.livedatacenter.ILiveDataCenterApi;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_CurrentSocialOwnerUidAction;
import com.yy.datacenter.action.LiveRoomDataState_UnderCoverStartAction;

public class LiveDataCenterApiImpl extends ILiveDataCenterApi {

    @Override
    public long getLiveId() {
        return LiveRoomDataCenter.INSTANCE.getState().getCurrentSocialOwnerUid();
    }

    @Override
    public boolean isDataCollecting() {
        return LiveRoomDataCenter.INSTANCE.getState().isUnderCoverStart();
    }

    @Override
    public void setLiveId(final long liveId) {
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentSocialOwnerUidAction(liveId));
    }

    @Override
    public void setDataCollecting(final boolean isDataConllecting) {
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_UnderCoverStartAction(isDataConllecting));
    }
}
