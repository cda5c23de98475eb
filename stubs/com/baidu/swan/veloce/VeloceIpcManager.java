// Stand-in for the mini-program "veloce" runtime's IPC manager: with no runtime process to hand a call's result to,
// a notified result is answered with nothing (null).
package com.baidu.swan.veloce;

import android.os.Bundle;

public final class VeloceIpcManager {
    private VeloceIpcManager() {
    }

    public static Bundle notifyResult(String method, Bundle params) {
        return null;
    }
}
