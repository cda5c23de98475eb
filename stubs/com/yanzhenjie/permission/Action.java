// Stand-in for the AndPermission library's (minified) Action callback: a(data) runs with the result.
package com.yanzhenjie.permission;

public interface Action<T> {
    void a(T data);
}
