/*
 * Immutable event payload holding the CoreError of a login failure, exposed both as a public final
 * field and through getError().
 */
package com.yy.mobile.event.exp;

import com.garvato.core.CoreError;

public class IAuthClient_onLoginFailSessionEnd_EventArgs_Home {
    public final CoreError error;

    public IAuthClient_onLoginFailSessionEnd_EventArgs_Home(CoreError error) {
        this.error = error;
    }

    public CoreError getError() {
        return error;
    }
}
