/*
 * Caches the single component instance a wrapper owns and answers per-configuration questions
 * about it: init level, init position and arguments. Each answer is looked up in the initConfigs
 * map under the asking container config class, with a fallback when that map or entry is missing.
 * Subclasses supply creation and arguments through two abstract methods. obtainComponent creates
 * the instance once, and on later calls refills the existing content's argument bundle.
 */
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.HashMap;

/**
 * 组件封装类，缓存单个组件实例，并按容器配置提供初始化级别和位置
 *
 */
public abstract class AbstractComponentWrapper<T extends IComponent> implements ComponentWrapper<T> {

    /**
     * Level returned by getInitLevel when there is no init entry for the asking config.
     */
    public int defaultLevel;

    /**
     * Maps each container config class to its level and position. It may stay null, and both
     * lookups allow for that.
     */
    public HashMap<Class<? extends ContainerConfig>, InitConfig> initConfigs;
    /**
     * Null until the first obtainComponent call, then reused for every later call.
     */
    public T component;

    public AbstractComponentWrapper(int defaultLevel) {
        this.defaultLevel = defaultLevel;

    }

    @Override
    public int getInitLevel(Class<? extends ContainerConfig> containerConfigClz) {
        // Example: with defaultLevel 2 and no entry for the class, the result is 2. With an entry
        // that reports level 5, the result is 5.
        int initLevel = defaultLevel;
        //有些组件是通过后期添加，所以没有配置
        if (initConfigs != null) {
            InitConfig config = initConfigs.get(containerConfigClz);
            if (config != null) {
                initLevel = config.getInitLevel();
            }
        }
        return initLevel;
    }

    @Override
    public int getInitPosition(Class<? extends ContainerConfig> containerConfigClz) {
        // Without an init entry for the class the result is -1, whatever defaultLevel is.
        int initLevel = -1;
        //有些组件是通过后期添加，所以没有配置
        if (initConfigs != null) {
            InitConfig config = initConfigs.get(containerConfigClz);
            if (config != null) {
                initLevel = config.getInitPosition();
            }
        }
        return initLevel;
    }

    @Override
    public Bundle getArguments2(Class<? extends ContainerConfig> containerConfigClz) {
        // Never returns null: a null from createArguments is replaced by an empty Bundle.
        Bundle arguments = createArguments(containerConfigClz);
        if (arguments == null) {
            arguments = new Bundle();
        }
        return arguments;
    }

    @Override
    public boolean enableForDebug() {
        return false;
    }

    @Override
    public T obtainComponent(Bundle arguments) {
        // The first call creates the component with the given arguments. Later calls keep the same
        // instance and only change its arguments.
        if (component == null) {
            component = createComponent(arguments);
        } else {
            // The existing argument bundle is emptied and refilled rather than replaced. A null
            // argument leaves it empty, and content without an argument bundle is left untouched.
            Bundle fragmentArguments = component.getContent().getArguments();
            if (fragmentArguments != null) {
                fragmentArguments.clear();
                if (arguments != null) {
                    fragmentArguments.putAll(arguments);
                }
            }
        }
        return component;
    }

    @Override
    public T next() {
        return null;
    }

    /**
     * Called at most once per wrapper, from obtainComponent, while no component is cached.
     */
    public abstract T createComponent(Bundle arguments);


    /**
     * May return null; getArguments2 then hands out an empty Bundle.
     */
    public abstract Bundle createArguments(Class<? extends ContainerConfig> containerConfigClz);
}
