/*
 * Request-status view that can also be handed an AnchorReplayInfo to show.
 */
package com.yy.mobile.ui.profile.view;

import com.garvato.core.mobilelive.AnchorReplayInfo;

public interface IReplayView extends IRequestStatusView {
    void showReplayInfo(AnchorReplayInfo anchorReplayInfo);
}
