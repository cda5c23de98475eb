// Stand-in for the mini-program runtime's one-value callback.
package com.baidu.swan.apps.util.typedbox;

public interface TypedCallback<T> {
    void onCallback(T value);
}
