// Stand-in for the sign-in SDK's login-module requests (native side, outside code): each request
// is the bytes IAuthLogin hands to the native bridge.
package com.yy.udbauth.bratevik.outlet;

import java.nio.charset.StandardCharsets;

public class AuthLoginRequest {

    public abstract static class LoginBaseReq {
        public abstract byte[] marshall();
    }

    /** Carries a marshalled AuthRequest. */
    public static class LoginWithAuthReq extends LoginBaseReq {
        public byte[] mAuthData;

        @Override
        public byte[] marshall() {
            return mAuthData;
        }
    }

    public static class LoginReqLogout extends LoginBaseReq {
        @Override
        public byte[] marshall() {
            return "{\"type\":\"logout\"}".getBytes(StandardCharsets.UTF_8);
        }
    }
}
