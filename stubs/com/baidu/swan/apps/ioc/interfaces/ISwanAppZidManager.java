// Stand-in for the mini-program runtime's host interface that supplies the device zid.
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;

public interface ISwanAppZidManager {
    String getZidAnyProcess(Context context);
}
