// Stand-in for the revenue pay kit (billing, outside code): the callback of one payment.
package com.yy.mobile.framework.revenuesdk.payapi;

import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean;
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus;

public interface IPayCallback<T> {
    void onSuccess(T result, PayCallBackBean callback);

    void onFail(int code, String failReason, PayCallBackBean callback);

    void onPayStart();

    void onPayStatus(PurchaseStatus status, PayCallBackBean callback);
}
