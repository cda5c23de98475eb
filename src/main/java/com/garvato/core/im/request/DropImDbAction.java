package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * Drops the current user's local IM database.
 */
public class DropImDbAction implements ReqAction<Void> {
}
