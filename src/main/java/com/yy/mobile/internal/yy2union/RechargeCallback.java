/*
 * Receives a recharge's payment response as a PayResp object.
 */
package com.yy.mobile.internal.yy2union;

public interface RechargeCallback {
    void onWXPayRsp(PayResp resp);
}
