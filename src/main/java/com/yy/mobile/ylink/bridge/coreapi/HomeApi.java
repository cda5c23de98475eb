/*
 * Abstract BaseApi with a string-to-string biz map getter and an argument-less setSlipParam.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import java.util.HashMap;

public abstract class HomeApi extends BaseApi {
    public abstract HashMap<String, String> getBizMap();

    public abstract void setSlipParam();
}
