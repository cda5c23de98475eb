package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * Asks the IM store to refresh the unread message bubble. It yields no result value (Void).
 */
public class UpdateImBubbleMsgAction implements ReqAction<Void> {
}
