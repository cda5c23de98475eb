package com.yy.mobile.ui.turntableV3.event

/**
 * 心愿祝福通知更新
 */
class TurnTableV3_OnUpdateHeartBlessNotice_EventArgs
