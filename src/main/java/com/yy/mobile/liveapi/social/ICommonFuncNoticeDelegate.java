/*
 * Callback interface that receives a string key together with an InputStream of data.
 */
package com.yy.mobile.liveapi.social;

import java.io.InputStream;

public interface ICommonFuncNoticeDelegate {

    void onDataReceived(String key, InputStream inputStream);
}
