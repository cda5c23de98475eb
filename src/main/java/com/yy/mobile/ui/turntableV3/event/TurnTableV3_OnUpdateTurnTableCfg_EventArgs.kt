package com.yy.mobile.ui.turntableV3.event

/**
 * 转盘配置更新
 */
class TurnTableV3_OnUpdateTurnTableCfg_EventArgs
