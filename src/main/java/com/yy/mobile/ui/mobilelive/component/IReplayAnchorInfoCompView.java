/*
 * The presenter pushes the watch or fan count text, name, avatar, follow state and verification
 * icon for the replay anchor panel through this view.
 */
package com.yy.mobile.ui.mobilelive.component;

import com.yy.mobile.mvp.MvpView;

/**
 * 回看主播相关view
 */
public interface IReplayAnchorInfoCompView extends MvpView {
    void setViewCountText(String textContent);

    void setAnchorName(String anchorName);

    void setAnchorIcon(String anchorIconUrl, int iconIndex);

    void setFollowVisibility(int visibility);

    void updateFollowState(boolean isFollowUser, boolean isFollowed);

    void setAuthIcon(int authIcon);
}
