package com.duowan.mobile.entlive.events

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite

/**
 * 视频流尺寸变化
 */
data class IMobileLiveClient_LiveVideoSizeChangedEventArgs(val site: MediaVideoViewSite)
