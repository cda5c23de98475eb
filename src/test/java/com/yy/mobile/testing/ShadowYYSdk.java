/*
 * Robolectric shadow for YYSdk that forwards its native calls to the static methods of
 * YYSdkNative.
 */
package com.yy.mobile.testing;

import com.bratevik.jni.YYSdk;
import com.bratevik.jni.YYSdkNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Routes the signal SDK's natives to its library's stand-in (stubs: YYSdkNative); registered for every run. */
@Implements(YYSdk.class)
public class ShadowYYSdk {

    /**
     * Robolectric injects the YYSdk object being shadowed. InitSDK, the only instance method here,
     * passes it on with the config, while the static calls have no instance to pass.
     */
    @RealObject
    private YYSdk real;

    @Implementation
    protected int InitSDK(byte[] config) {
        return YYSdkNative.initSDK(real, config);
    }

    @Implementation
    protected static void DeInitSDK() {
        YYSdkNative.deInitSDK();
    }

    @Implementation
    protected static int sendRequest(int cmd, int flag, byte[] data) {
        return YYSdkNative.sendRequest(cmd, flag, data);
    }

    @Implementation
    protected static byte[] queryInfo(int tableId, int keyIdx, long key) {
        return YYSdkNative.queryInfo(tableId, keyIdx, key);
    }

    @Implementation
    protected static byte[] makeTraceId() {
        return YYSdkNative.makeTraceId();
    }
}
