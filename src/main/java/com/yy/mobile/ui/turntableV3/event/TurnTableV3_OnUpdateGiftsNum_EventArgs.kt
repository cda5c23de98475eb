package com.yy.mobile.ui.turntableV3.event

/**
 * 转盘礼物数量更新
 */
class TurnTableV3_OnUpdateGiftsNum_EventArgs
