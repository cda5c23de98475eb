package com.yy.mobile.ui.turntableV3.event

/**
 * 中奖广播更新
 */
class TurnTableV3_OnUpdateWinBcNotice_EventArgs
