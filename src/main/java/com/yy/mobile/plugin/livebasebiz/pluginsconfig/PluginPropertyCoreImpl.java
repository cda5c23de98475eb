/*
 * Keeps plugin properties in a public HashMap keyed by string, where setProperty overwrites any
 * earlier value for a key and getProperty returns the caller's default when the key is absent or
 * maps to null.
 */
package com.yy.mobile.plugin.livebasebiz.pluginsconfig;

import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.garvato.core.AbstractBaseCore;

import java.util.HashMap;

public class PluginPropertyCoreImpl extends AbstractBaseCore implements IPluginPropertyCore {

    public HashMap<String, Object> properties = new HashMap<>();

    @Override
    public void setProperty(String key, Object t) {
        properties.put(key, t);
    }

    @Override
    public Object getProperty(String key, Object defaultValue) {
        if (properties != null && properties.get(key) != null) {
            return properties.get(key);
        }
        return defaultValue;
    }
}
