// Stand-in for the AndPermission library's Rationale: asked to explain a request before it goes on.
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
