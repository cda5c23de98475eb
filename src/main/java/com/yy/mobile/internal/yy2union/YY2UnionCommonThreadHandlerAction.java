/*
 * Supplies a shared HandlerThread for QoS work.
 */
package com.yy.mobile.internal.yy2union;

import android.os.HandlerThread;

public interface YY2UnionCommonThreadHandlerAction {
    HandlerThread getQosHandlerThread();
}
