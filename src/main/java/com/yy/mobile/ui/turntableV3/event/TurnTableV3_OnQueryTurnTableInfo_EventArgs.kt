package com.yy.mobile.ui.turntableV3.event

/**
 * 转盘信息查询完成
 */
class TurnTableV3_OnQueryTurnTableInfo_EventArgs
