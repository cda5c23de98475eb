package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base registry that a subclass fills in registerComponents, which runs during construction. It
 * maps container classes to config classes, config classes to component lists, and components to
 * wrapper classes. It also maps trunk config classes to branch config classes for extension, and
 * keeps wrapper instances for components added later. The maker asks each factory to build configs
 * and wrappers, to extend a config by its root class, and to accept components registered at run
 * time.
 */
public abstract class ComponentsFactory {

    /**
     * Container class to the config class it uses; createConfig, findContainerClass and
     * addComponent all read this map.
     */
    public Map<Class<? extends AbstractComponentContainer>, Class<? extends ContainerConfig>> activityContainerConfigs = new HashMap<>();//所有模板list
    /**
     * Config class to its component list. addComponent appends to these lists in place.
     */
    public Map<Class<? extends ContainerConfig>, List<Class<? extends IComponent>>> configComponents = new HashMap<>();//所有模板组件列表
    /**
     * Component class to wrapper class; createWrapper instantiates a new wrapper from here on
     * every call.
     */
    public Map<Class<? extends IComponent>, Class<? extends ComponentWrapper>> componentWrapperClasses = new HashMap<>();
    /**
     * Root trunk config class to the branch class that extendConfig wraps around it.
     */
    public Map<Class<? extends TrunkContainerConfig>, Class<? extends BranchContainerConfig>> configExtendMap = new HashMap<>();

    /**
     * Wrappers for components added through addComponent, used when no wrapper class is
     * registered.
     */
    public Map<Class<? extends IComponent>, ComponentWrapper> componentWrapperInstances = new HashMap<>();

    public ComponentsFactory(){
        // This call runs from the base constructor, before any subclass field initializers, so it
        // can only rely on the maps declared in this class.
        registerComponents();
    }

    public abstract void registerComponents();


    public Set<Class<? extends IComponent>> getComponentClasses(){
        return componentWrapperClasses.keySet();
    }

    @Nullable
    public List<Class<? extends IComponent>> getContainerComponents(Class<? extends AbstractComponentContainer> containerClz){
        Class<? extends ContainerConfig> containerConfigClz = activityContainerConfigs.get(containerClz);
        return configComponents.get(containerConfigClz);
    }
    @Nullable
    public final <T extends IComponent> ComponentWrapper<T> createWrapper(Class<T> componentClz){
        ComponentWrapper<T> ret = null;
        // A registered wrapper class wins over a stored instance; the instance map is read only
        // when no class is mapped.
        Class<? extends  ComponentWrapper> wrapperClz = componentWrapperClasses.get(componentClz);
        try {
            if(wrapperClz != null){
                // Any exception during reflective creation is swallowed, and the method returns
                // null.
                ret = (ComponentWrapper<T>)wrapperClz.newInstance();
            } else {
                ret = componentWrapperInstances.get(componentClz);
            }
        } catch (Exception e){}

        return ret;
    }

    public ContainerConfig createConfig(Class<? extends AbstractComponentContainer> containerClz) throws IllegalAccessException, InstantiationException {
        MLog.debug("ComponentsFactory", "getConfig:" + activityContainerConfigs.get(containerClz));
        Class<? extends ContainerConfig> containerConfigClass = activityContainerConfigs.get(containerClz);
        MLog.debug("ComponentsFactory", "getConfig:" + containerConfigClass);
        // Needs a no-arg constructor on the config class. It returns null when the container has
        // no mapping.
        return containerConfigClass != null ? containerConfigClass.newInstance() : null;
    }

    @Nullable
    public Class<? extends AbstractComponentContainer> findContainerClass(Class<? extends ContainerConfig> containerConfigClz) {
        // Scans every entry and compares classes by identity. If several containers share one
        // config, which one is returned depends on HashMap order.
        for (Map.Entry<Class<? extends AbstractComponentContainer>, Class<? extends ContainerConfig>> entry : activityContainerConfigs.entrySet()) {
            if (entry.getValue() == containerConfigClz) {
                return entry.getKey();
            }
        }
        return null;
    }




    /**
     * 注册组件
     */
    public boolean addComponent(Class<? extends AbstractComponentContainer> containerClz, Class<? extends IComponent> componentClz, int initLevel, Bundle arguments) {

        // Adding works only for a container whose config already has a non-empty component list,
        // and only for a component not yet in it; otherwise the method returns false and nothing
        // changes.
        List<Class<? extends IComponent>> components = getContainerComponents(containerClz);
        if (!FP.empty(components)) {
            if (!components.contains(componentClz)) {
                components.add(componentClz);
                // A component already added for another container keeps its plugin wrapper, which
                // gains an entry for this container's config. Otherwise a new plugin wrapper is
                // stored. The initLevel value becomes the init position of that config's entry.
                ComponentWrapper wrapper = componentWrapperInstances.get(componentClz);
                if(wrapper instanceof PluginComponentWrapper){
                    PluginComponentWrapper pluginComponentWrapper = (PluginComponentWrapper)wrapper;
                    pluginComponentWrapper.addInitConfig(activityContainerConfigs.get(containerClz), initLevel);
                } else {
                    // Example: a container mapped to config X with list [C1] gets C2. The list
                    // becomes [C1, C2], and a new wrapper holds an entry for X.
                    wrapper = new PluginComponentWrapper(componentClz, activityContainerConfigs.get(containerClz), initLevel, arguments);
                    componentWrapperInstances.put(componentClz, wrapper);
                }

                return true;
            }
        }

        return false;
    }

    public ContainerConfig extendConfig(TrunkContainerConfig baseConfig) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // Looks up the branch class by the config's root class, not its own class. This lets a
        // config that is already wrapped be matched again by the same key.
        if(!configExtendMap.isEmpty()){
            Class<? extends ContainerConfig > rootConfigClz = baseConfig.getRootConfigClz();
            Class<? extends BranchContainerConfig> wrapperClz = configExtendMap.get(rootConfigClz);
            if(null != wrapperClz){
                MLog.debugWithObject("ComponentsFactory", "baseConfig = %s, rootConfig = %s, found = %s", baseConfig.getClass(), baseConfig.getRootConfigClz(), wrapperClz.getName());
                // The branch class must declare a constructor whose single parameter type is
                // exactly TrunkContainerConfig; otherwise NoSuchMethodException reaches the
                // caller.
                Constructor<? extends ContainerConfig> extendConstructor = wrapperClz.getDeclaredConstructor(TrunkContainerConfig.class);
                return extendConstructor.newInstance(baseConfig);
            } else {
                MLog.warnTagged("ComponentsFactory","baseConfig = %s, rootConfig = %s, configExtendMap not found", baseConfig.getClass(), baseConfig.getRootConfigClz());
            }
        }
        // Returns the given config unchanged when no map entries exist or none matches its root
        // class.
        return baseConfig;
    }

    public List<Class<? extends IComponent>> getConfigComponents(Class<? extends ContainerConfig> containerConfigClz) {
        return configComponents.get(containerConfigClz);
    }
}
