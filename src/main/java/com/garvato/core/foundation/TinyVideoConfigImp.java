package com.garvato.core.foundation;

import com.yy.mobile.config.BasicConfig;
import com.garvato.core.AbstractBaseCore;

/**
 * 小视频配置. No config of this build carries a tiny-video block: the switch stays off, so the
 * centre tab goes straight to the camera preview (the chooser it guards is for debug builds only).
 */
public class TinyVideoConfigImp extends AbstractBaseCore implements ITinyVideoConfigCore {

    public TinyVideoConfigImp() {
    }

    @Override
    public boolean isSwitchOn() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isDebugMode() {
        return BasicConfig.getInstance().isDebuggable();
    }

    @Override
    public String getServerUrl() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String getConfigText() {
        return null;
    }

    /** No config has come: null. */
    @Override
    public Boolean getEnabledFlag() {
        return null;
    }
}
