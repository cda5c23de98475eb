// Stand-in for the mini-program runtime's scheme action: handles the calls made to its path.
package com.baidu.swan.apps.scheme.actions;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;

public abstract class SwanAppAction {
    private final String mName;

    public SwanAppAction(UnitedSchemeSwanAppDispatcher dispatcher, String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public abstract boolean handle(Context context, UnitedSchemeEntity entity, CallbackHandler handler, SwanApp swanApp);
}
