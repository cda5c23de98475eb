package com.garvato.core.uriprovider;

import com.garvato.core.EnvUriSetting;
import com.garvato.core.IBaseCore;

/** Switches every address table to the chosen environment. */
public interface IUriProviderCore extends IBaseCore {
    void applyEnvSetting(EnvUriSetting env);
}
