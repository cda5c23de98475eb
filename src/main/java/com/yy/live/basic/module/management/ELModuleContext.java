/*
 * Holds the state shared by the modules of one component: the bundle, component, manager and the
 * container their root layouts go into. allocateModuleLayout creates one ModuleLayout per module
 * name and caches it in layouts. It inserts the layout into the container at a position set by the
 * module's hierarchy order, so a higher order sits later among the children and draws on top. The
 * manager and container are both read there, so they must be set before allocating.
 */
package com.yy.live.basic.module.management;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.collection.SimpleArrayMap;

import com.yy.live.basic.ELAbsModule;
import com.yy.live.basic.ELModulesHierarchyFactory;
import com.yy.live.basic.settings.TemplateModuleConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 插件间共享的上下文
 */
public class ELModuleContext {
    public static final String TAG = "ELModuleContext";

    public ELModulesManager modulesManager;

    public Bundle bundle;
    public Component component;
    public ViewGroup container;
    /**
     * Root layout per module name. A second allocation for the same name returns the cached
     * layout.
     */
    public final SimpleArrayMap<String, ModuleLayout> layouts = new SimpleArrayMap<>();
    /**
     * Order of each layout added so far, kept in allocation order rather than sorted; it is only
     * counted.
     */
    public final CopyOnWriteArrayList<Integer> layoutOrders = new CopyOnWriteArrayList<>();


    public void setComponent(Component component) {
        this.component = component;
    }

    public ELModulesManager getModulesManager() {
        return modulesManager;
    }

    public Bundle getBundle() {
        return bundle;
    }


    public void clearLayouts() {
        if (layouts != null)
            layouts.clear();
    }

    public Component getComponent() {
        return component;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setModulesManager(ELModulesManager modulesManager) {
        this.modulesManager = modulesManager;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ModuleLayout getModuleLayout(String moduleKey){
        return layouts.get(moduleKey);
    }

    @Deprecated
    public ViewGroup allocateModuleView(ELAbsModule module) {
        return allocateLayout(module);
    }

    public RelativeLayout allocateLayout(ELAbsModule module) {
        return allocateModuleLayout(module);
    }

    public ModuleLayout allocateModuleLayout(ELAbsModule module){
        String moduleKey = module.getModuleName();

        // Orders come from the manager's key, with template-excluded modules removed. A module
        // absent from that map, or an empty map, falls back to order 0.
        Map<String, Integer> hierarchyConfig = getHierarchyConfig(modulesManager.getModuleKey2());
        int newOrder = 0;
        if (hierarchyConfig.get(moduleKey) == null) {
            MLog.info(TAG, "#allocationModuleLayoutInner moduleKey: " + moduleKey + " no hierarchy config!");
        } else {
            newOrder = hierarchyConfig.get(moduleKey);
        }
        ModuleLayout tempLayout = null;
        // Checked before creating a view, so repeated calls reuse one layout and add no second
        // order entry.
        if (layouts.containsKey(moduleKey)) {
            tempLayout = layouts.get(moduleKey);
        }
        if (tempLayout != null) {
            MLog.info(TAG, "allocationModuleLayout() " + moduleKey + " is exist. Return direct.");
            // View is existed. Return it.
            return tempLayout;
        }
        tempLayout = new ModuleLayout(container.getContext());
        tempLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The insertion index is the count of existing orders strictly below the new one: with
        // orders [1, 3, 5] and newOrder 4, it is 2. Equal orders are not counted, so a new layout
        // goes beneath earlier layouts of the same order.
        int searchCount = layoutOrders.size();
        int modifyIndex = 0;
        // 插入位置为层级比新模块低的已分配布局数量
        for (int index = 0; index < searchCount; index++) {
            Integer order = layoutOrders.get(index);
            if (order != null && newOrder > order) {
                modifyIndex++;
            }
        }
        layoutOrders.add(newOrder);
        // The index counts only allocated layouts, so it lines up with child positions when those
        // layouts are the container's only children.
        container.addView(tempLayout, modifyIndex);
        layouts.put(moduleKey, tempLayout);
        // 内部使用，仅在allocate中设置和调用即可
        tempLayout.setId(ViewUtils.generateViewId());
        tempLayout.setModuleKey(moduleKey);
        MLog.info(TAG, "allocationModuleLayout() " + moduleKey + " is allocated.");
        return tempLayout;
    }

    /**
     * 获取模块的层叠配置，去掉模板配置中排除的模块
     */
    private Map<String, Integer> getHierarchyConfig(String keyWrapper) {
        // Removes the excluded names from the map the factory returns, then returns that map, or
        // an immutable empty map when nothing remains.
        LinkedHashMap<String, Integer> hierarchyConfig = ELModulesHierarchyFactory.getModuleOrderForComponent(keyWrapper);
        List<String> configs = TemplateModuleConfig.INSTANCE.getExcludedModules(keyWrapper);
        if (configs != null && configs.size() > 0) {
            for (String config : configs) {
                hierarchyConfig.remove(config);
            }
        }

        if (!hierarchyConfig.isEmpty()) {
            return hierarchyConfig;
        } else {
            return Collections.emptyMap();
        }
    }
}
