/*
 * States naming which video overlay to show or clear.
 */
package com.duowan.mobile.basemedia.watchlive.state;

public enum VideoUiState {
    NOTHING,    // 清空
    NO_LOADING,
    NO_MIC_CARD,
    NO_DESCRIPTION,     // 清空描述
    LOADING,
    MIC_CARD,
    DESCRIPTION
}
