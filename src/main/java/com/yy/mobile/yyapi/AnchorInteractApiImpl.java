/*
 * Keeps one AnchorInteractController per integer key. showAnchorInteract creates a controller and
 * binds it to a Context, and setInteractStatus later releases it and drops it from the map under
 * that key.
 */
package com.yy.mobile.yyapi;

import android.content.Context;

import com.yy.mobile.liveapi.mobilelive.api.AnchorInteractApi;
import com.yy.mobile.ui.gift.AnchorInteractController;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

import java.util.HashMap;
import java.util.Map;

public class AnchorInteractApiImpl extends AbstractBaseCore implements AnchorInteractApi {
    public static final String TAG = "AnchorInteractApiImpl";
    /**
     * This is a plain HashMap keyed by the caller's integer; an entry exists only between
     * showAnchorInteract and setInteractStatus for the same key.
     */
    public Map<Integer, AnchorInteractController> controllers = new HashMap<>(4);

    @Override
    public void showAnchorInteract(int key, Context context) {
        MLog.info(TAG, "init: key:%d", key);
        AnchorInteractController controller = new AnchorInteractController();
        controller.attachContext(context);
        // Calling put again with a key that is already present replaces the stored controller.
        controllers.put(key, controller);
    }

    @Override
    public void setInteractStatus(int key) {
        MLog.info(TAG, "unInit: key:%d", key);
        AnchorInteractController controller = controllers.get(key);
        // An unknown key, or one already released, finds nothing, so the call only logs.
        if (controller != null) {
            controller.release();
            controllers.remove(key);
        }
    }
}
