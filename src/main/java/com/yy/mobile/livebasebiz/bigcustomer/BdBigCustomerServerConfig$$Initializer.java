/*
 * Registers the config-centre entry: loadInto maps the BdBigCustomerServerConfig class to a new
 * unionBigCustomerServerConf, so a lookup by that class finds this entry.
 */
package com.yy.mobile.livebasebiz.bigcustomer;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class BdBigCustomerServerConfig$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
        map.put(BdBigCustomerServerConfig.class, new unionBigCustomerServerConf());
    }
}
