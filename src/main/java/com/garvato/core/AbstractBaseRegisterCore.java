package com.garvato.core;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;

/**
 * Base of the cores that ProtosMapper binds to a max type: EntCoreV2Impl hands them every reply
 * and error of that service. Cores override only what they handle.
 */
public abstract class AbstractBaseRegisterCore extends EmptyEventCompat implements IBaseCore {

    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
    }

    public void onProtocolError(IEntClient_onError_EventArgs args) {
    }
}
