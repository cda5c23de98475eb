/*
 * Records plugin view controllers by plugin id in two maps, one for the host role and one for the
 * guest role, through weak references so the registry does not keep them alive. setViewController
 * adds an entry, setPluginEnabled removes the controller for one role and the plugin's state, and
 * getPluginInt chooses a map by the mobile-live connection state and asks the found controller to
 * hand its view group to the plugin. pluginStates is read by getPluginState and getViewController,
 * and a missing id counts as UN_READY_STATE. setRenderState clears all three maps only when given
 * the mode already stored by setRenderMode.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import androidx.collection.ArrayMap;

import com.duowan.mobile.livebasebiz.plugincenter.IPluginRenderApi;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.livebizwrapper.plugincenter.ui.BasePluginViewController;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description PluginRenderApi implementation
 */
public class PluginRenderApiImpl extends IPluginRenderApi {

    public static final String TAG = "PluginRenderApiImpl";
    /**
     * Keyed by the controller's getPluginId(); adding a second controller with the same id
     * replaces the first.
     */
    public Map<String, WeakReference<BasePluginViewController>> hostControllers = new ArrayMap<>();
    public Map<String, WeakReference<BasePluginViewController>> guestControllers = new ArrayMap<>();
    public HashMap<String, State> pluginStates = new HashMap<>();
    /**
     * Stays 0 until setRenderMode is called.
     */
    public int currentMode;

    @Override
    public void setRenderState(int renderMode) {
        // For example, after setRenderMode(1), setRenderState(1) clears everything while
        // setRenderState(2) leaves the maps as they are.
        if (currentMode == renderMode) {
            hostControllers.clear();
            guestControllers.clear();
            pluginStates.clear();
        }
    }

    @Override
    public void setRenderMode(int mode) {
        this.currentMode = mode;
    }

    @Override
    public State getPluginState(String pluginId) {
        if (!FP.isNullOrEmpty(pluginStates) && pluginStates.containsKey(pluginId)) {
            return pluginStates.get(pluginId);
        }
        return State.UN_READY_STATE;
    }

    private BasePluginViewController findController(String pluginId, Map<String, WeakReference<BasePluginViewController>> controllers) {
        if (!FP.isNullOrEmpty(controllers) && controllers.containsKey(pluginId)) {
            // The referent may already be collected, so this can return null even when the id is
            // present; callers treat null as not found.
            return controllers.get(pluginId).get();
        }
        return null;
    }

    @Override
    public BasePluginViewController getViewController(boolean isHost) {
        Map<String, WeakReference<BasePluginViewController>> controllers = isHost ? hostControllers : guestControllers;
        // Returns the first controller, in the map's iteration order, whose plugin id has a
        // recorded state; the weak reference can still yield null.
        for (Map.Entry<String, WeakReference<BasePluginViewController>> entry : controllers.entrySet()) {
            if (pluginStates.containsKey(entry.getKey())) {
                return entry.getValue().get();
            }
        }
        return null;
    }


    public void addController(Map<String, WeakReference<BasePluginViewController>> controllers, BasePluginViewController controller) {
        MLog.info(TAG, "addPluginController");
        if (controller == null) {
            MLog.info(TAG, "addPluginController, controller is null");
            return;
        }
        if (controllers == null) {
            MLog.info(TAG, "addPluginController, controllers is null");
            return;
        }
        MLog.infoTagged(TAG, "addPluginController %s, success. ", controller.getPluginId());
        controllers.put(controller.getPluginId(), new WeakReference<>(controller));
    }


    @Override
    public void setViewController(boolean isHost, AbstractViewController controller) {
        // Controllers of any other type are ignored without logging.
        if (controller != null && controller instanceof BasePluginViewController) {
            MLog.infoTagged(TAG, "addPluginController isHost = %b", isHost);
            addController(isHost ? hostControllers : guestControllers, (BasePluginViewController) controller);
        }

    }

    @Override
    public void setPluginEnabled(String pluginId, boolean isHost) {
        if (FP.isNullOrEmpty(pluginId)) {
            MLog.info(TAG, "clearPluginController pluginId is null");
            return;
        }
        MLog.infoTagged(TAG, "clearPluginController isHost = %b,pluginId=%s", isHost, pluginId);
        // Only the map for the given role loses the controller, but the state map is shared, so
        // the plugin's state is dropped for both roles.
        removeController(pluginId, isHost ? hostControllers : guestControllers);
        if (!FP.isNullOrEmpty(pluginStates) && pluginStates.containsKey(pluginId)) {
            pluginStates.remove(pluginId);
        }
    }

    public void removeController(String pluginId, Map<String, WeakReference<BasePluginViewController>> controllers) {
        MLog.info(TAG, "clearController");
        if (!FP.isNullOrEmpty(controllers) && controllers.containsKey(pluginId)) {
            // Clears the weak reference before removing it, so anyone still holding that reference
            // also sees null.
            controllers.get(pluginId).clear();
            controllers.remove(pluginId);
        }
    }


    @Override
    public int getPluginInt(String pluginId, int type) {
        MLog.infoTagged(TAG, "requestParentViewGroup,pluginId:%s", pluginId);
        BasePluginViewController controller;
        IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        // A live connection selects the host map; the result is 0 when a controller received its
        // view group and -1 when none was found or it was collected.
        boolean isHost = mobileLiveCore.isConnected();
        if (isHost) {
            controller = findController(pluginId, hostControllers);
        } else {
            controller = findController(pluginId, guestControllers);
        }
        if (controller != null) {
            controller.deliverViewGroupToPlugin();
            return 0;
        }
        return -1;
    }

    @Override
    public boolean isRendering() {
        MLog.info(TAG, "CoreFactory.getCore(ITransChannelLianMaiCore.class).isPluginLianMai : false");
        // Always reports not rendering.
        return false;
    }
}
