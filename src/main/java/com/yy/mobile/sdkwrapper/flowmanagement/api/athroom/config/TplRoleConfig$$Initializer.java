/*
 * Registers TplRoleConf under the TplRoleConfig class key, the class TemplateRoleManager passes to
 * Publess.of.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class TplRoleConfig$$Initializer implements PluginInitialization {

    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> target) {
        target.put(TplRoleConfig.class, new TplRoleConf());
    }
}
