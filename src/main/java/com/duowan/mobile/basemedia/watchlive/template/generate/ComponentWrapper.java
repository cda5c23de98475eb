package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

/**
 * Contract that the factories and the maker use for one component type. The wrapper answers
 * per-config questions about init level, position and arguments, says whether it is enabled for
 * debug, and obtainComponent hands out the component instance itself.
 */
public interface ComponentWrapper<T extends IComponent> {

    int getInitLevel(Class<? extends ContainerConfig> containerConfigClz);

    int getInitPosition(Class<? extends ContainerConfig> containerConfigClz);

    Bundle getArguments2(Class<? extends ContainerConfig> containerConfigClz);

    boolean enableForDebug();

    /**
     * In the abstract implementation, this returns one cached instance and pushes the given
     * arguments into it.
     */
    T obtainComponent(Bundle arguments);

    T next();
}
