/*
 * Turns a YoungModuleAction into a state update: the requested flag is saved to the default shared
 * preferences, logged, and emitted as a YYState_YoungModuleAction. Every other action yields an
 * empty stream, and canHandle accepts the same single action type.
 */
package com.yy.mobile.baseapi.model.store;

import com.yy.mobile.baseapi.model.action.YoungModuleAction;
import com.yy.mobile.baseapi.model.store.action.YYState_YoungModuleAction;
import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;

public class YoungModuleMiddleware implements Middleware {

    public static final String TAG = "YoungModuleMiddleware";

    /**
     * Must match the key YYStore reads when building its starting state, or the saved flag will
     * not be restored.
     */
    public static final String PREF_KEY_YOUNG_MODULE = "YYStore_Young_Module";

    @Override
    public Observable<? extends StateAction> applyAction(Action action) {
        if (action instanceof YoungModuleAction) {
            boolean youngModule = ((YoungModuleAction)action).isYoungModuleEnabled();

            // apply() writes asynchronously, so the state action below is emitted before the value
            // is surely on disk.
            SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(PREF_KEY_YOUNG_MODULE, youngModule).apply();

            MLog.infoTagged(TAG, "process youngModule %b", youngModule);

            return Observable.just(new YYState_YoungModuleAction(youngModule));
        }

        return Observable.empty();
    }

    @Override
    public boolean canHandle(Action action) {
        return action instanceof YoungModuleAction;
    }

}
