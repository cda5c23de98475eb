/*
 * Registers a HistoryMsgRefreshConfig instance under the HistoryMsgConfig class key when the
 * config center calls loadInto.
 */
package com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class HistoryMsgConfig$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
        map.put(HistoryMsgConfig.class, new HistoryMsgRefreshConfig());
    }
}
