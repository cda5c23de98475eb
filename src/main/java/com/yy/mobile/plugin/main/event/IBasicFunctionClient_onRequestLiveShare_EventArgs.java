/*
 * Carries one or two views for a live-share request; the one-argument constructor fills only
 * shareView and leaves view null.
 */
package com.yy.mobile.plugin.main.event;

import android.view.View;

/**
 * 请求直播分享参数。
 */
public final class IBasicFunctionClient_onRequestLiveShare_EventArgs {

    public View shareView;
    public View view;

    public IBasicFunctionClient_onRequestLiveShare_EventArgs() {
    }

    public IBasicFunctionClient_onRequestLiveShare_EventArgs(View shareView) {
        this.shareView = shareView;
    }


}
