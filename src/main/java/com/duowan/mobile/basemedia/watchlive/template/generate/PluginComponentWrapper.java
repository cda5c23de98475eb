/*
 * Wraps a component that is registered at run time instead of through a generated mapping. The
 * wrapper stores the component class, a fixed argument bundle, and one init entry per container
 * config it was added to. The factory creates or extends it in addComponent, and the base class
 * then caches the instance created through Fragment.instantiate.
 */
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.duowan.mobile.entlive.domain.InitLevel;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.HashMap;

/**
 * 后期动态添加的组件的封装，组件通过Fragment.instantiate创建
 */
public class PluginComponentWrapper extends AbstractComponentWrapper {

    public Class<? extends IComponent> componentClass;
    /**
     * Returned unchanged for every config class and may be null; getArguments2 then substitutes an
     * empty Bundle.
     */
    public Bundle arguments;
    public PluginComponentWrapper(Class<? extends IComponent> componentClass, Class<? extends ContainerConfig> containerConfigClz,
                                  int initPosition, Bundle arguments) {
        // The default level and every init entry are both VERY_LOW, so getInitLevel returns
        // VERY_LOW for any config.
        super(InitLevel.VERY_LOW.getValue());
        initConfigs = new HashMap<>();
        initConfigs.put(containerConfigClz, new InitConfig(InitLevel.VERY_LOW.getValue(), initPosition));
        this.componentClass = componentClass;
        this.arguments = arguments;
    }

    /**
     * Adding a config that already has an entry replaces its position.
     */
    public void addInitConfig(Class<? extends ContainerConfig> containerConfigClz, int initPosition){
        initConfigs.put(containerConfigClz, new InitConfig(InitLevel.VERY_LOW.getValue(), initPosition));
    }

    @Override
    public IComponent createComponent(Bundle arguments) {
        Context context = BasicConfig.getInstance().getAppContext();
        // Creation uses the application context and the class name. Fragment.instantiate needs a
        // public no-argument constructor, and the cast needs the class to implement IComponent.
        return (IComponent) Fragment.instantiate(context, componentClass.getName(), arguments);
    }

    @Override
    public Bundle createArguments(Class containerConfigClz) {
        return arguments;
    }

}
