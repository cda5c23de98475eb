/*
 * Each of the three callbacks has an empty body, so a subclass compiles with any of them left out,
 * and a change it does not handle is dropped.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * Ignores every change; subclasses override only the ones they want.
 */
public class SimpleLiveInfoChangeListener implements LiveInfoChangeListener {
    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos) {
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
    }
}
