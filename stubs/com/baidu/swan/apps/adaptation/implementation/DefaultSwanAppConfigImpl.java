// Stand-in for the mini-program runtime's default host config adapter: no debugging, no host api key.
package com.baidu.swan.apps.adaptation.implementation;

public class DefaultSwanAppConfigImpl {
    public boolean isMobileDebugOn() {
        return false;
    }

    public String getHostApiKey() {
        return "";
    }
}
