/*
 * Base Handler for extra QoS collectors; QosManager forwards login state to the registered ones
 * and clears their queues on release.
 */
package com.garvato.core.qos;

import android.os.Handler;
import android.os.Looper;

public abstract class QosHandler extends Handler {

    public QosHandler(Looper looper) {
        super(looper);
    }

    public abstract void onLoginState(boolean isLogin);

    public abstract void getInfoItems();

    public abstract void clearInfoItems();

}
