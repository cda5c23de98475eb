// Stand-in for the revenue pay kit (billing, outside code): listens to a kit's payments.
package tv.athena.revenue.payui.controller;

import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean;
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage;

public interface IYYPayListener {
    void onSuccess(CurrencyChargeMessage message);

    void onFail(int code, String msg, PayCallBackBean bean);
}
