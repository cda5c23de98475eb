// Stand-in for the WeChat open SDK (billing, outside code).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public boolean checkArgs() {
        // This checks only appId and prepayId, where the real PayReq checks all the signing
        // fields.
        return appId != null && !appId.isEmpty() && prepayId != null && !prepayId.isEmpty();
    }
}
