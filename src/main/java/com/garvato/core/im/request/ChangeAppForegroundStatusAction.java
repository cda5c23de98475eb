/*
 * Immutable request holding a single foreground flag, declared as a ReqAction with a Void result
 * type; the field and getter expose the same value.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

public class ChangeAppForegroundStatusAction implements ReqAction<Void> {
    public final boolean foreground;

    public ChangeAppForegroundStatusAction(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean getForeground() {
        return foreground;
    }
}

/**
 * <p> desc: APP 切换到后台
 */
