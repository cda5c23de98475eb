/*
 * Combines a set of ComponentsFactory registries behind one lookup API. A container config is
 * built by taking the first factory that yields a root config and then letting every factory wrap
 * it in turn. Component wrappers and per-config component lists are resolved across all factories
 * and cached in concurrent maps. Factories can be added or removed at run time, and components can
 * be registered late through the first factory that accepts them. Component lists are merged
 * across factories and then filtered by class name through TemplateComponentConfig.
 */
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.TemplateComponentConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class ComponentsMaker {

    public static final String TAG = "ComponentsMaker";

    /**
     * Copy-on-write set, so iterating over it while factories are added or removed does not fail.
     * Its iteration order is the order of insertion.
     */
    public final Set<ComponentsFactory> factories = new CopyOnWriteArraySet<>();

    /**
     * Holds one wrapper per component class. This keeps the component that a wrapper caches
     * effectively a singleton for the maker.
     */
    public final ConcurrentHashMap<Class<? extends IComponent>, ComponentWrapper> wrapperCache = new ConcurrentHashMap<>();
    /**
     * Caches the merged and filtered component list per config class, built on first request.
     */
    public final ConcurrentHashMap<Class<? extends ContainerConfig>, List<Class<? extends IComponent>>> componentCache = new ConcurrentHashMap<>();
    public Context context;

    public ComponentsMaker(ComponentsFactory factory){
        MLog.info(TAG, "ComponentsMaker called with: factory = [" + factory + "]");
        factories.add(factory);
    }

    public void addFactory(@NonNull ComponentsFactory factory){
        factories.add(factory);
        // Only component lists keyed by this factory's extension keys are invalidated. Cached
        // wrappers and other lists stay as they were.
        for (Map.Entry<Class<? extends TrunkContainerConfig>, Class<? extends BranchContainerConfig>> entry :
                factory.configExtendMap.entrySet()) {
            componentCache.remove(entry.getKey());
        }
    }

    public void removeFactory(@NonNull ComponentsFactory factory){
        factories.remove(factory);
        // Removal drops the same cached lists as addFactory, and leaves cached wrappers in place.
        for (Map.Entry<Class<? extends TrunkContainerConfig>, Class<? extends BranchContainerConfig>> entry :
                factory.configExtendMap.entrySet()) {
            componentCache.remove(entry.getKey());
        }
    }

    public void clearCaches(){
        wrapperCache.clear();
        componentCache.clear();
    }

    private TrunkContainerConfig createRootConfig(Class<? extends AbstractComponentContainer> containerClz){
        // Factories are tried in insertion order. Exceptions from one factory are logged and the
        // next is tried, and null is returned if none yields a config.
        for (ComponentsFactory factory : factories) {
            try {
                TrunkContainerConfig baseConfig = (TrunkContainerConfig) factory.createConfig(containerClz);
                if(null != baseConfig){
                    return baseConfig;
                }
            } catch (IllegalAccessException e) {
                MLog.errorWithThrowable(TAG, e);
            } catch (InstantiationException e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
        return null;
    }

    public TrunkContainerConfig createContainerConfig(Class<? extends AbstractComponentContainer> containerClz){
        // Example: root R with factory 1 mapping R to B1 and factory 2 mapping R to B2 gives
        // B2(B1(R)). Init then runs on R, then B1, then B2.
        return applyFactoryExtensions(createRootConfig(containerClz));
    }

    public <T extends IComponent> T getComponent(Class<T> componentClz){

        // Passing null arguments clears the argument bundle of a component that already exists.
        return getWrapper(componentClz).obtainComponent(null);
    }

    public <T extends IComponent> ComponentWrapper<T> getWrapper(Class<T> componentClz){
        // A wrapper found once is reused, so later changes to the factories do not replace it
        // until clearCaches runs.
        ComponentWrapper<T> wrapper = wrapperCache.get(componentClz);
        if(wrapper == null){
            wrapper = findWrapper(componentClz);
            if(wrapper != null){
                wrapperCache.put(componentClz, wrapper);
            } else {
                // Thrown when no factory maps the component, so getComponent and
                // getComponentWithArgs never see a null wrapper.
                throw new RuntimeException("Component is not used properly, type:" +componentClz.getSimpleName());
            }
        }
        return wrapper;
    }
    @Nullable
    private <T extends IComponent> ComponentWrapper<T> findWrapper(Class<T> componentClz){
        // The first factory to return a wrapper wins, following the set's insertion order.
        for (ComponentsFactory factory : factories) {
            ComponentWrapper<T> wrapper = factory.createWrapper(componentClz);
            if(wrapper != null){
                return wrapper;
            }
        }
        return null;
    }
    @Nullable
    private TrunkContainerConfig applyFactoryExtensions(@Nullable TrunkContainerConfig baseConfig){
        // A null root config, meaning no factory knows the container, passes through as null.
        if(baseConfig == null){
            return null;
        }
        TrunkContainerConfig config = baseConfig;
        for (ComponentsFactory factory : factories) {
            try {
                // Each factory receives the result of the previous one. Because a branch reports
                // its trunk's root class, every factory matches on the same root key.
                TrunkContainerConfig config2 = (TrunkContainerConfig) factory.extendConfig(config);
                if(null != config2){
                    config = config2;
                }
            } catch (NoSuchMethodException e) {
                MLog.errorWithThrowable(TAG, e);
            } catch (IllegalAccessException e) {
                MLog.errorWithThrowable(TAG, e);
            } catch (InvocationTargetException e) {
                MLog.errorWithThrowable(TAG, e);
            } catch (InstantiationException e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
        return config;
    }

    private List<Class<? extends IComponent>> loadComponents(Class<? extends ContainerConfig> containerConfigClz){

        // The HashSet removes components listed by more than one factory, but the merged list then
        // follows hash order rather than any factory's order.
        Set<Class<? extends IComponent>> set = new HashSet<>();
        for (ComponentsFactory factory : factories) {
            List<Class<? extends IComponent>> comps = factory.getConfigComponents(containerConfigClz);
            if(null != comps){
                set.addAll(comps);
            }
        }
        List<Class<? extends IComponent>> ret = new ArrayList<>(set);
        // The list is filtered in place before it is cached, so filtering happens once per cache
        // fill.
        filterComponents(ret, containerConfigClz.getName());
        return ret;
    }

    public void registerComponent(Class<? extends AbstractComponentContainer> containerClz,
                                  Class<? extends IComponent> componentClz, int initLevel) {
        // Stops at the first factory that accepts the component. If none accepts it, nothing is
        // registered and no error is raised.
        for (ComponentsFactory factory : factories) {
            if(factory.addComponent(containerClz, componentClz, initLevel, null)){
                break;
            }
        }
    }

    public void registerComponentWithArgs(Class<? extends AbstractComponentContainer> containerClz,
                                          Class<? extends IComponent> componentClz, int initLevel, Bundle arguments) {
        // Same as registerComponent, but the Bundle is stored in a newly created plugin wrapper.
        // An existing plugin wrapper ignores it.
        for (ComponentsFactory factory : factories) {
            if(factory.addComponent(containerClz, componentClz, initLevel, arguments)){
                break;
            }
        }
    }

    public List<Class<? extends IComponent>> getConfigComponents(Class<? extends ContainerConfig> containerConfigClz){
        // Lists registered later through addComponent appear here only if the cache entry was
        // cleared before.
        List<Class<? extends IComponent>> components = componentCache.get(containerConfigClz);
        if(components == null){
            components = loadComponents(containerConfigClz);
            componentCache.put(containerConfigClz, components);
        }
        return components;
    }


    public <T extends IComponent> T getComponentWithArgs(Class<T> componentClz, Bundle arguments) {

        return getWrapper(componentClz).obtainComponent(arguments);
    }

    private void filterComponents(List<Class<? extends IComponent>> components, String containerConfigClzName) {
        // The listener receives the unfiltered list itself, before the removals below change it.
        TemplateComponentConfig.INSTANCE.onComponentsLoaded(containerConfigClzName, components);
        List<String> filterComponents = TemplateComponentConfig.INSTANCE.getFilterComponents(containerConfigClzName);
        // A null or empty filter list leaves the components untouched.
        if(null != filterComponents && filterComponents.size() >0){
            MLog.info(TAG, "模版的名字：" + containerConfigClzName + "过滤前组件数量：" + components.size());
            for (Iterator<Class<? extends IComponent>> iterator = components.iterator(); iterator.hasNext();) {
                Class<? extends IComponent> component = iterator.next();
                String cpName = component.getName();
                // The match uses fully qualified class names, as returned by getName.
                if(filterComponents.contains(cpName)){
                    MLog.info(TAG, "命中过滤的组件：" + cpName);
                    iterator.remove();
                }
            }
            MLog.info(TAG, "过滤后的组件数量：" + components.size());
        }

    }
}
