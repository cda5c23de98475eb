// Stand-in for the host's Supplier (outside code).
package com.baidu.android.common.others.java;

public interface Supplier<T> {
    T get();
}
