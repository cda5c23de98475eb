package com.yy.mobile.internal.yy2union

/**
 * transaction：YYPay支付流程传回
 */
class PayResp(
    var errCode: Int = 0,
    var errStr: String? = null,
    var transaction: String? = null,
    var openId: String? = null
)
