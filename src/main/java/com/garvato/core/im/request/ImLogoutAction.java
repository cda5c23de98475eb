package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * Tells the IM side that the user logged out, so it drops the signed-in session. It yields no
 * result value (Void).
 */
public class ImLogoutAction implements ReqAction<Void> {
}
