/*
 * Carries one NobleProtocol.PMobNobelCardHonour reference in a final field, stored as passed and
 * returned unchanged by getHonour.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.noble.NobleProtocol;

public final class IEntIdentityClient_onNobleHonourChanged_EventArgs {
    public final NobleProtocol.PMobNobelCardHonour honour;

    public IEntIdentityClient_onNobleHonourChanged_EventArgs(NobleProtocol.PMobNobelCardHonour honour) {
        this.honour = honour;
    }

    public NobleProtocol.PMobNobelCardHonour getHonour() {
        return honour;
    }
}
