package com.duowan.mobile.entlive.events

/**
 * 隐藏贡献榜页面
 */
class IRichTopClient_onHideRichTopFragment_EventArgs
