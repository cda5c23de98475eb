/*
 * A lazily created singleton whose appId getter and setter forward to the IBalanceDiversity core.
 * The value becomes the appId of the signed balance URL in MoneyQueryCoreImpl.queryRecords.
 */
package com.garvato.core.pay;

import com.yy.mobile.entlive.pay.IBalanceDiversity;
import com.garvato.core.ICoreManagerBase;

public class PayConfig {

    public static PayConfig instance;

    public static synchronized PayConfig getInstance() {
        if (instance == null) {
            instance = new PayConfig();
        }
        return instance;
    }

    public String getDiversityValue() {
        return ICoreManagerBase.getCore(IBalanceDiversity.class).getAppId().get();
    }

    public void setDiversityValue(String appId) {
        ICoreManagerBase.getCore(IBalanceDiversity.class).getAppId().set(appId);
    }

}
