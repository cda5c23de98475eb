/*
 * Host configuration that keeps the library defaults, except that mobile debugging always reports
 * off and the host API key is a fixed literal.
 */
package com.baidu.xirang.swanapp.impl.config;

import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppConfigImpl;

public class SwanAppConfigImpl extends DefaultSwanAppConfigImpl {

    @Override
    public boolean isMobileDebugOn() {
        return false;
    }

    @Override
    public String getHostApiKey() {
        return "YOUR_HOST_API_KEY";
    }

}
