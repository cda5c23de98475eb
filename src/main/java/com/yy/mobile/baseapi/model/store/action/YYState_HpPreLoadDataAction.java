/*
 * A StateAction wrapping a single PreloadData reference, stored as passed without a null check.
 */
package com.yy.mobile.baseapi.model.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;
import com.garvato.core.preload.PreloadData;

public class YYState_HpPreLoadDataAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_HpPreLoadDataAction";

    public final PreloadData hpPreLoadData;

    public YYState_HpPreLoadDataAction(PreloadData hpPreLoadData) {
        this.hpPreLoadData = hpPreLoadData;
    }

    /**
     * Logs at debug level under the class name as tag when the reference is null, then returns it
     * regardless; reading the public field directly skips that log.
     */
    public PreloadData getHpPreLoadData() {
        if (hpPreLoadData == null) {
            Log.d("YYState_HpPreLoadDataAction", "getHpPreLoadData will return null.");
        }
        return this.hpPreLoadData;
    }

    /**
     * The type name is the package-qualified class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_HpPreLoadDataAction";
    }
}
