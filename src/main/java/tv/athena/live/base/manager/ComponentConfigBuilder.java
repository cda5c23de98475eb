/*
 * Collects the component APIs to create and the view resource ids for each one, then turns them
 * into ComponentInfo entries for ComponentManager.initComponents. The LinkedHashMap keeps
 * insertion order, so build lists the APIs in the order they were first added.
 */
package tv.athena.live.base.manager;

import android.util.Log;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.utils.ALog;

public class ComponentConfigBuilder {

    public Map<Class<? extends IComponentApi>, ArrayMap<String, Integer>> viewResIdsByComponentApi = new LinkedHashMap<>(); // key:  Component 的 Api Class , value:  ArrayMap<String, Integer> viewResIds

    public ComponentConfigBuilder addComponent(Class<? extends IComponentApi> componentApiClazz) {
        // Adding the same class again replaces its map with an empty one. That drops ids added for
        // it before, but the entry keeps its original position.
        viewResIdsByComponentApi.put(componentApiClazz, new ArrayMap<>());
        return this;
    }


    public ComponentConfigBuilder addViewResId(Class<? extends IComponentApi> componentApiClazz, String viewName, int viewRes) {
        ArrayMap<String, Integer> viewResIds = viewResIdsByComponentApi.get(componentApiClazz);
        // addComponent must come first for the class. Otherwise this new map is only local and
        // never stored, so build never sees the id.
        if (viewResIds == null) {
            viewResIds = new ArrayMap<>();
        }
        // Using the same view name twice keeps the last resource id.
        viewResIds.put(viewName, viewRes);
        return this;
    }

    public List<ComponentInfo> build() {
        List<ComponentInfo> components = new ArrayList<ComponentInfo>();
        Set<Class<? extends IComponentApi>> keys = viewResIdsByComponentApi.keySet();
        for (Class<? extends IComponentApi> key : keys) {
            addComponentInfo(components, key, viewResIdsByComponentApi.get(key));
        }
        return components;
    }

    private void addComponentInfo(List<ComponentInfo> components, Class<? extends IComponentApi> componentApiClazz, ArrayMap<String, Integer> viewResIds) {
        try {
            ComponentInfo info = new ComponentInfo();
            info.setComponentApiClazz(componentApiClazz);
            // An empty map is not set, so the info keeps its own default empty map. A non-empty
            // map is passed by reference, so later addViewResId calls still reach it.
            if (viewResIds != null && viewResIds.size() > 0) {
                info.setViewResIds(viewResIds);
            }
            components.add(info);
        } catch (Exception e) {
            ALog.errorFormat("ComponentConfigBuilder", "addComponent error: \n" + Log.getStackTraceString(e));
        }
    }
}
