// Stand-in for the AndPermission library's Action callback: onAction(data) runs with the result; a(data) is its minified name.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);

    default void a(T data) {
        onAction(data);
    }
}
