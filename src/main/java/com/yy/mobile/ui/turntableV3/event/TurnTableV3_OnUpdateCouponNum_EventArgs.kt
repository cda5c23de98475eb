package com.yy.mobile.ui.turntableV3.event

/**
 * 转盘券数量更新
 */
class TurnTableV3_OnUpdateCouponNum_EventArgs
