/*
 * Declares the free-data proxy service core: setup, enable and pause switches, status and config
 * access, and handlers for connectivity changes.
 */
package com.garvato.core.wspx;

import android.content.Context;
import android.os.Bundle;

import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.garvato.core.IBaseCore;
import com.garvato.core.utils.IConnectivityCore;

/**
 * 免流wsproxy服务
 *
 */
public interface IFreeDataServiceCore extends IBaseCore{
    void initialize();
    void init(Context context);
    void refresh();
    boolean updateEnabled(boolean enabled);
    void setStatus(int newStatus);
    void addListener(FreeDataListener listener);
    void stop();
    IFreeDataServiceConfig getConfig();
    boolean isEnabled();
    boolean isHealthy();
    boolean isWorking();
    void setPaused(boolean paused);
    void onConfigBundle(Bundle config);
    void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs event);
    void onConnectivityStateChanged(IConnectivityCore.ConnectivityState connectivityState);

    /**
     * Registered through addListener and told about status changes and switches between mobile and
     * other networks.
     */
    public interface FreeDataListener {
        void onStatusChanged(int status);
        void onNetworkChanged(boolean isMobileNetwork);
    }
}
