package com.yy.mobile.plugin.main.events;

import com.garvato.core.profile.WorksInfo;

import java.util.List;

/** One page of an anchor's works; endFlag 1 marks the last page. */
public final class IAnchorWorksClient_onGetAnchorWorks_EventArgs {
    public final long anchorId;
    public final List<WorksInfo> works;
    public final int endFlag;

    public IAnchorWorksClient_onGetAnchorWorks_EventArgs(long anchorId, List<WorksInfo> works, int endFlag) {
        this.anchorId = anchorId;
        this.works = works;
        this.endFlag = endFlag;
    }
}
