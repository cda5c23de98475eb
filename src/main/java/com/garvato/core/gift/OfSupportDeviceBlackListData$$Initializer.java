/*
 * Registers one ofSupport_device_blacklist instance in the given container under the
 * OfSupportDeviceBlackListData class key; put replaces any earlier entry for that key.
 */
package com.garvato.core.gift;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class OfSupportDeviceBlackListData$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>,BaseConfig<?>> container) {
            container.put(OfSupportDeviceBlackListData.class,new ofSupport_device_blacklist());
    }
}
