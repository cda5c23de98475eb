// Stand-in for the mini-program "veloce" runtime's host interface: calls the runtime makes into the host app.
package com.baidu.swan.veloce;

import android.os.Bundle;

public interface IVeloceIoc {
    Bundle dispatchVeloceCall(String method, Bundle params);

    void preInitRuntimeEnv();

    void launchSwanApp(String appId);
}
