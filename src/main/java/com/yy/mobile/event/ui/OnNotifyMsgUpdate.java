/*
 * Event announcing a notification update, carrying a CoreError in a mutable field.
 */
package com.yy.mobile.event.ui;

import com.garvato.core.CoreError;

public class OnNotifyMsgUpdate {
    public CoreError err;

    public OnNotifyMsgUpdate(CoreError err) {
        this.err = err;
    }

    public CoreError getError() {
        return err;
    }
}
