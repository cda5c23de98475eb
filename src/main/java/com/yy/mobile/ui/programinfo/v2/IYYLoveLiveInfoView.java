/*
 * View contract for the love-live info component, adding channel-id controls to the base live-info
 * view.
 */
package com.yy.mobile.ui.programinfo.v2;

import com.yy.mobile.livebizwrapper.programinfo.view.IBaseLiveInfoCompView;

public interface IYYLoveLiveInfoView  extends IBaseLiveInfoCompView {
    /**
     * set channel id enable to show
     */
    void setChannelIdShowEnabled(boolean enable);

    void setChannelIdVisible(boolean visible);
}
