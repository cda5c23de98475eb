/*
 * Lets a presenter show a given video description on the view or hide it.
 */
package com.duowan.mobile.basemedia.watchlive.videodescription;

import com.duowan.mobile.basemedia.watchlive.state.VideoUiDescription;

/**
 * <p> 视频描述区域操作接口 </p>
 */
public interface IVideoDescriptionView {

    void showDescription(VideoUiDescription videoDescription);

    void hideDescription();
}
