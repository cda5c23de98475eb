// Stand-in for the mini-program runtime's host hook that carries out an in-app jump; null to the callback means done.
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

import com.baidu.swan.apps.trace.ErrCode;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public interface IInnerSkipDispatcher {
    void dispatch(Context context, String swanAppId, String scheme, String moduleID, String actionID,
                  String params, TypedCallback<ErrCode> errcallback);
}
