/*
 * Declares four sign-in requests, each taking a user id; the implementation returns nothing and
 * delivers results as bus events.
 */
package com.garvato.core.signin;

import com.garvato.core.IBaseCore;

public interface ISignInCore extends IBaseCore {
    void checkSigned(long uid);

    void signIn(long uid, String signKey, String signValue);

    void reqSignDetailsToday(long uid);

    void reqSignHistory(long uid);
}
