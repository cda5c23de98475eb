/*
 * Lets one registered hook decide, asynchronously and for each state update, whether that update
 * is intercepted.
 */
package com.duowan.mobile.basemedia.api.videouistate;

import com.duowan.mobile.basemedia.watchlive.state.VideoUiStateUpdateInfo;

import io.reactivex.Observable;

public interface IVideoUiStateChangeInterceptor {

    Observable<Boolean> shouldIntercept(VideoUiStateUpdateInfo info);
}
