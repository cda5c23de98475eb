// Stand-in for the mini-program runtime's night-mode adapter: the host subclass hears the state the runtime syncs.
package com.baidu.swan.apps.adaptation.interfaces;

public abstract class AbsSwanAppNightMode {
    public abstract void onSyncNightModeStateFromSwan(boolean isNightMode);
}
