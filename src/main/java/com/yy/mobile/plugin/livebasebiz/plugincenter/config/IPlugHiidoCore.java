/*
 * Core interface giving access to the plugin report configuration data.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.config;

import com.garvato.core.IBaseCore;

public interface IPlugHiidoCore extends IBaseCore {
    PlugHiidoConfigData getConfigData ();
}
