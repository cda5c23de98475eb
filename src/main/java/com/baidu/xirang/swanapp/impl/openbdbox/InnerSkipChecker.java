/*
 * Skip checker that never asks for login or authorization: isNeedCheckOrAuthorize returns false
 * for any params, including null, without reading them.
 */
package com.baidu.xirang.swanapp.impl.openbdbox;

import com.baidu.swan.apps.adaptation.interfaces.IInnerSkipChecker;

import org.json.JSONObject;

public class InnerSkipChecker implements IInnerSkipChecker {

    private static final boolean DEBUG = false;

    private static final String TAG = "InnerSkipChecker";

    /**
     * 判断当前跳转是否需要登录或authorize授权，这里始终不需要.
     *
     * @param params 参数列表
     */
    @Override
    public boolean isNeedCheckOrAuthorize(JSONObject params) {
        return false;
    }



}
