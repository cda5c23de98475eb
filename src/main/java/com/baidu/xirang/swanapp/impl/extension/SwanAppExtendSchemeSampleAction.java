/*
 * Sample scheme action bound to the path "/swan/extendTest". handle only checks whether the
 * incoming entity yields a JSON params object: it returns false without one and true with one, and
 * does nothing else with the params.
 */
package com.baidu.xirang.swanapp.impl.extension;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtility;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

import org.json.JSONObject;

public class SwanAppExtendSchemeSampleAction extends SwanAppAction {
    private static final String TAG = "SwanAppExtendSchemeSampleAction";
    private static final String ACTION_TYPE = "/swan/extendTest";
    private static final String TEST = "extendTest";

    public SwanAppExtendSchemeSampleAction(UnitedSchemeSwanAppDispatcher dispatcher) {
        // The base class ties this action to the dispatcher under ACTION_TYPE, so requests for
        // that path reach handle.
        super(dispatcher, ACTION_TYPE);
    }

    @Override
    public boolean handle(Context context, UnitedSchemeEntity entity, CallbackHandler handler, SwanApp swanApp) {
        JSONObject paramsJo = UnitedSchemeUtility.optParamsAsJo(entity);
        // A missing params object makes handle return false, so the request is not treated as
        // handled.
        if (paramsJo == null) {
            return false;
        }
        return true;

    }

}
