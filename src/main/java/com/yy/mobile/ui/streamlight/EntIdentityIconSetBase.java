/*
 * Abstract API that maps an identity code to an integer icon resource.
 */
package com.yy.mobile.ui.streamlight;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class EntIdentityIconSetBase extends BaseApi {

    /** 传入 职业 返回对应图标映射 */
    public abstract int getIdentityIcon(int identity);
}
