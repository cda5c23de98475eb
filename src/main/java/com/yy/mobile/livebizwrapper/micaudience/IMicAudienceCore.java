package com.yy.mobile.livebizwrapper.micaudience;

import com.yy.mobile.annotation.ImplementationInfo;
import com.garvato.core.IBaseCore;

/**
 * 麦序观众端
 */
@ImplementationInfo(implClassName = "IMicAudienceImpl", pluginName = "livebasebiz")
public interface IMicAudienceCore extends IBaseCore {

    /**
     * 设置是否开通了麦序
     *
     * @param opened true or false
     */
    void setMicOpened(boolean opened);

    /**
     * 是否开通了麦序
     *
     * @return true or false
     */
    boolean isMicOpened();

    /**
     * 设置是否在麦上
     */
    void setAudienceSeated(boolean isOn);

    /**
     * 离开麦上
     */
    void leaveMic();

    /**
     * 当前是否在麦上
     */
    boolean isAudienceSeated();
}
