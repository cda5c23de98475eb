/*
 * Keeps two independent boolean flags. setSwipeEnabled stores clearScreenState, which
 * isTouchEnabled returns, and logs every call. setSlipEnabled stores pending, which isSwipeActive
 * returns.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

/**
 * @description: 触屏 core实现
 */
public class TouchCoreImpl extends AbstractBaseCore implements ITouchCore {

    public boolean clearScreenState = false;
    public boolean pending = false;

    @Override
    public boolean isTouchEnabled() {
        return clearScreenState;
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        MLog.info("com.yy.mobile.plugin.livebasebiz.touch.TouchCoreImpl", "setClearScreenSate " + enabled);

        // When the value is unchanged, only the log line runs.
        if (clearScreenState == enabled) {
            return;
        }
        this.clearScreenState = enabled;
    }

    @Override
    public void setSlipEnabled(boolean enabled) {
        this.pending = enabled;
    }

    @Override
    public boolean isSwipeActive() {
        return pending;
    }
}
