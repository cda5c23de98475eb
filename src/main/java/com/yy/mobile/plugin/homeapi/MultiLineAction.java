/*
 * Request action whose result type is IMultiLineView. It carries the Context and
 * IMultiLineCallback given to its constructor, exposing them both as public fields and through
 * getters, with no null checks.
 */
package com.yy.mobile.plugin.homeapi;

import android.content.Context;

import com.yy.mobile.model.ReqAction;
import com.yy.mobile.ui.home.IMultiLineCallback;
import com.yy.mobile.ui.home.IMultiLineView;

public class MultiLineAction implements ReqAction<IMultiLineView> {
    public Context context;
    public IMultiLineCallback callback;

    public MultiLineAction(Context context, IMultiLineCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public IMultiLineCallback getCallback() {
        return callback;
    }
}
