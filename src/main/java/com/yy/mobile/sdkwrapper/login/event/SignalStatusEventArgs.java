/*
 * Wraps one SignalStatusType value in a final field set by the constructor.
 */
package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.bizmodel.signal.SignalStatusType;

public class SignalStatusEventArgs {

    public final SignalStatusType status;

    public SignalStatusEventArgs(SignalStatusType status) {
        this.status = status;
    }
}
