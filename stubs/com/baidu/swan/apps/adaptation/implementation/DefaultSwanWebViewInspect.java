// Stand-in for the mini-program runtime's default web view inspect switch: keeps the flag.
package com.baidu.swan.apps.adaptation.implementation;

public class DefaultSwanWebViewInspect {
    private boolean inspectEnabled;

    public boolean isInspectEnabled() {
        return inspectEnabled;
    }

    public void setInspectEnabled(boolean inspectEnabled) {
        this.inspectEnabled = inspectEnabled;
    }
}
