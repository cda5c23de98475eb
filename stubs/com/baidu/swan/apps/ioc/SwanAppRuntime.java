// Stand-in for the mini-program runtime's registry of host implementations (filled by the runtime's generated
// factories); only the zid manager is looked up here, from the app's own factory.
package com.baidu.swan.apps.ioc;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppZidManager;
import com.baidu.xirang.swanapp.impl.zid.SwanAppZidManagerImpl_Factory;

public final class SwanAppRuntime {
    private SwanAppRuntime() {
    }

    public static ISwanAppZidManager getZidManagerRuntime() {
        return SwanAppZidManagerImpl_Factory.get();
    }
}
