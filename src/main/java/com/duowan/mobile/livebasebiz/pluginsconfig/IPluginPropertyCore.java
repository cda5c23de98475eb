/*
 * Declares a string-keyed store of arbitrary objects whose getter takes a fallback, implemented
 * per the annotation by PluginPropertyCoreImpl in livebasebiz.
 */
package com.duowan.mobile.livebasebiz.pluginsconfig;

import com.yy.mobile.annotation.ImplementationInfo;
import com.garvato.core.IBaseCore;

@ImplementationInfo(implClassName = "PluginPropertyCoreImpl", pluginName = "livebasebiz")
public interface IPluginPropertyCore extends IBaseCore {

    void setProperty(String key, Object value);

    Object getProperty(String key, Object defaultValue);
}
