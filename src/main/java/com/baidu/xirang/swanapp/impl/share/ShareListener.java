/*
 * Callback for the outcome of a share; each failure carries one of the three ERR_ codes below.
 */
package com.baidu.xirang.swanapp.impl.share;

/**
 * 分享回调接口
 */
public interface ShareListener {

    int ERR_INTERNAL_ERROR = 1;
    int ERR_CONTENT_ERROR = 2;
    int ERR_SHARE_CANCEL = 3;

    void onSuccess();

    void onFailed(int errCode);
}
