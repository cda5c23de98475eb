/*
 * Reports whether the plugin center's current PluginInfo grants ow rights, returning false when no
 * PluginInfo is available.
 */
package com.yy.yyapi;

import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.garvato.core.CoreFactory;
import com.garvato.core.plugincenter.PluginCenterApiExtend;

public class PluginCenterApiExtendImpl extends PluginCenterApiExtend {

    @Override
    public boolean hasOwRights() {
        PluginInfo pluginInfo = CoreFactory.getCore(IPluginCenterCore.class).getPluginInfo();
        if (pluginInfo != null) {
            return pluginInfo.owRights;
        }
        return false;
    }
}
