package com.yy.mobile.ui.turntableV3.event

/**
 * 抽奖结果更新
 */
class TurnTableV3_OnUpdateLotteryResult_EventArgs
