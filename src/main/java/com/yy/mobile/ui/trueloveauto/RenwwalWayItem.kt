/*
 * Describes one renewal option: pay type, optional icon resource, display name and optional
 * subscribed-anchor count.
 */
package com.yy.mobile.ui.trueloveauto

import com.garvato.core.pay.IPayCore

class RenwwalWayItem(//续费方式类型
        var payType: IPayCore.PayType,
        //续费方式图标
        var resId: Int?,
        //续费方式文字
        var name: String,
        //订阅主播数量
        var signAnchorNum : Int?,
)
