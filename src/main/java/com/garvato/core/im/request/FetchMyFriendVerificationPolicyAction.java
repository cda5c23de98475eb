package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * Asks for the current user's friend-verification policy (how others may add him as a friend).
 */
public class FetchMyFriendVerificationPolicyAction implements ReqAction<Void> {
}
