/*
 * Holds the sign-in event name strings; the today-details value is spelled onSignDetailsTodyResp,
 * matching the event args class that SignInCoreImp posts.
 */
package com.garvato.core.signin;

/**
 * 签到
 */
public interface ISignInClient {

    String EVENT_SIGNED_IN = "onSignedIn";

    String EVENT_CHECK_SIGNED = "onCheckSigned";

    String EVENT_SIGN_HISTORY_RESP = "onSignHistoryResp";

    String EVENT_CHECK_FUNCTION = "onCheckFunction";

    String EVENT_SIGN_DETAILS_TODAY_RESP = "onSignDetailsTodyResp";

}
