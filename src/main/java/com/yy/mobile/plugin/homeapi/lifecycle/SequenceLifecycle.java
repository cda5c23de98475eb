/*
 * Defines the init and release callbacks that SequenceLifecycleManager invokes on its observers.
 */
package com.yy.mobile.plugin.homeapi.lifecycle;

public interface SequenceLifecycle<T> {

    /**
     * 初始化方法
     */
    void onInit(T extra);

    /**
     * 释放方法
     */
    void onRelease();
}
