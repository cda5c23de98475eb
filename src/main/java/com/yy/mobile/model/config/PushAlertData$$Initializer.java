package com.yy.mobile.model.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

/**
 * Config-centre table entry that lets Publess.of(PushAlertData.class) find {@link PushAlertConf}.
 */
public class PushAlertData$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
        map.put(PushAlertData.class, new PushAlertConf());
    }
}
