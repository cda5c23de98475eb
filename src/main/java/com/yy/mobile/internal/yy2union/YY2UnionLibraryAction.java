/*
 * Supplies a default OkHttpClient for callers to use.
 */
package com.yy.mobile.internal.yy2union;

import okhttp3.OkHttpClient;

public interface YY2UnionLibraryAction {
    OkHttpClient getDefaultOkHttpClient();
}
