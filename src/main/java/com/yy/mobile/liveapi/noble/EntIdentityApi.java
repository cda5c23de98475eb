/*
 * Abstract callback that subclasses implement to receive a user's ent identity update: the uid, a
 * list of Uint32 noEntType values, and an int entType.
 */
package com.yy.mobile.liveapi.noble;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;

/**
 *  机构身份信息更新
 *
 */

public abstract class EntIdentityApi extends BaseApi{

    public abstract void onEntIdentityUpdate(long uid,
                                             List<Uint32> noEntType,
                                             int entType);
}
