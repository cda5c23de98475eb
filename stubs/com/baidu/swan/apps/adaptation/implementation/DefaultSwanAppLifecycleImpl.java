// Stand-in for the mini-program runtime's default app and page lifecycle listener: ignores the events.
package com.baidu.swan.apps.adaptation.implementation;

public class DefaultSwanAppLifecycleImpl {
    public void onAppForeground(String appId) {
    }

    public void onAppBackground(String appId) {
    }

    public void onPageShow(String pagePath) {
    }

    public void onPageHide(String pagePath) {
    }
}
