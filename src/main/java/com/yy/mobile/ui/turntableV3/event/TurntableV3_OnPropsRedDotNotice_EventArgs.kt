package com.yy.mobile.ui.turntableV3.event

/**
 * 道具红点通知
 */
class TurntableV3_OnPropsRedDotNotice_EventArgs
