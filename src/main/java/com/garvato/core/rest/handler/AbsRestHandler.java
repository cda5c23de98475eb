/*
 * Base for REST handlers: keeps the map from each API's identity hash to the runnable that serves
 * it and leaves registration and dispatch to subclasses.
 */
package com.garvato.core.rest.handler;

import com.yy.mobile.ui.utils.rest.base.IParamRunnable;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsRestHandler  implements IRestHandler {

    public Map<Integer, IParamRunnable> handlers = new HashMap<>();

    /**
     * A null runnable is ignored; a repeated hash replaces the earlier runnable, so the last
     * registration wins. The map is a plain HashMap with no locking.
     */
    public void registerHandler(int hash, IParamRunnable runnable){
        if (runnable == null){
            return;
        }
        handlers.put(hash, runnable);
    }

    public abstract void handleApiList(IRestApiList apis);

    public abstract void handleApis(List<IRestApiEx> api);

    public abstract void handleApi(IRestApiEx api);
}
