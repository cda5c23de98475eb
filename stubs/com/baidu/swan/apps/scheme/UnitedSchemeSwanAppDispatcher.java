// Stand-in for the mini-program runtime's scheme dispatcher: holds the registered actions by their path.
package com.baidu.swan.apps.scheme;

import com.baidu.swan.apps.scheme.actions.SwanAppAction;

import java.util.HashMap;
import java.util.Map;

public class UnitedSchemeSwanAppDispatcher {
    private final Map<String, SwanAppAction> mActions = new HashMap<>();

    public void regAction(SwanAppAction action) {
        mActions.put(action.getName(), action);
    }

    public SwanAppAction getAction(String name) {
        return mActions.get(name);
    }
}
