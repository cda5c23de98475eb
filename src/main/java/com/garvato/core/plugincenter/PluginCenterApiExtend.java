package com.garvato.core.plugincenter;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

/**
 * Plug-in centre rights that other plug-ins query through CoreApiManager.
 */
public abstract class PluginCenterApiExtend extends BaseApi {

    /** Whether the current user has the channel owner's rights in the plug-in centre. */
    public abstract boolean hasOwRights();

    /** Closing a gift PK is an owner's right. */
    public boolean hasGiftPkCloseRight() {
        return hasOwRights();
    }
}
