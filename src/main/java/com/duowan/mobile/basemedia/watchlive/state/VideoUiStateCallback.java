/*
 * Contract through which a UI state source reads the last applied update, requests a new one and
 * obtains a Context.
 */
package com.duowan.mobile.basemedia.watchlive.state;

import android.content.Context;

public interface VideoUiStateCallback {
    VideoUiStateUpdateInfo getUpdateInfo();
    void updateUiState(VideoUiStateUpdateInfo updateInfo);
    Context getContext();
}
