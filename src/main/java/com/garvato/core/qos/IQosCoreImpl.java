/*
 * Implements IQosCore by forwarding every call unchanged to the QosManager singleton. The first
 * call through this class therefore also creates the manager, its worker thread and, through the
 * manager, the QosConfigController.
 */
package com.garvato.core.qos;

import android.os.Looper;

import com.yy.android.sniper.api.darts.DartsTransfer;

public class IQosCoreImpl extends DartsTransfer implements IQosCore {

    @Override
    public boolean isQosEnabled() {
        // Resolves to QosConfigController.isSampled, so the answer is fixed once the sampling draw
        // has been made.
        return QosManager.getInstance().isQosEnabled();
    }

    @Override
    public void registerHandler(QosHandler handler) {
        QosManager.getInstance().registerHandler(handler);
    }

    @Override
    public void reportYypEvent(String key, String whiteItem) {
        QosManager.getInstance().reportYypEvent(key, whiteItem);
    }

    @Override
    public Looper getQosLooper() {
        return QosManager.getInstance().getQosLooper();
    }

    @Override
    public void reportImNoSecondary(int code, String url, long costTime, boolean isFailed, String description){
        QosManager.getInstance().reportImNoSecondary(code, url, costTime, isFailed, description);
    }

    @Override
    public void reportImQuick(int code, String url, String srcArea, long costTime, boolean isFailed) {
        QosManager.getInstance().reportImQuick(code, url, srcArea, costTime, isFailed);
    }

}
