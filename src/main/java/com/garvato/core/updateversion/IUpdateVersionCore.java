/*
 * Declares the update-check contract: whether the server connection is ready, a trigger to request
 * update information, a scheduled check, and two boolean flags with setters and getters.
 */
package com.garvato.core.updateversion;

import android.content.Context;

import com.garvato.core.IBaseCore;

public interface IUpdateVersionCore extends IBaseCore {

    //与服务器的连接是否就绪
    public boolean isConnectedStateReady();
    //请求升级
    public void requestUpdate(Context context);
    public void scheduleCheck();

    public void setNeedUpdate(boolean needUpdate);

    public boolean isNeedUpdate();

    public void setMainClassReady(boolean mainClassReady);

    public boolean isMainClassReady();
}
