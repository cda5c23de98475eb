/*
 * Abstract bridge API that maps a noble id to an icon resource id.
 */
package com.yy.mobile.ylink.bridge.coreapi;

public abstract class UserInfoApi extends BaseApi {
    public abstract int getNobleIconResourId(int nobleId);
}
