/*
 * Declares the QoS reporting contract: a sampling switch, registration of extra handlers, YYP and
 * IM event reports, and access to the looper that runs QoS work. It also holds the numeric codes
 * that tag reported items. The annotation names IQosCoreImpl as the implementing class.
 */
package com.garvato.core.qos;

import android.os.Looper;

import com.yy.mobile.annotation.ImplementationInfo;

@ImplementationInfo(
        implClassName = "IQosCoreImpl" ,
        pluginName = "ycloud"
)
public interface IQosCore {

    int CODE_50026 = 50026;
    int HTTP_CODE = 50027;
    int IM_CODE = 50028;
    int SIGNAL_CODE = 50029;
    int CODE_50035 = 50035;
    int CODE_50036 = 50036;
    int CODE_50037 = 50037;
    int CODE_50038 = 50038;
    int CODE_50021 = 50021;
    int CODE_50059 = 50059;
    int CODE_50061 = 50061;

    boolean isQosEnabled();

    void registerHandler(QosHandler handler);

    void reportYypEvent(String key, String whiteItem);

    Looper getQosLooper();

    void reportImNoSecondary(int code, String url, long costTime, boolean isFailed, String description);

    void reportImQuick(int code, String url, String srcArea, long costTime, boolean isFailed);
}
