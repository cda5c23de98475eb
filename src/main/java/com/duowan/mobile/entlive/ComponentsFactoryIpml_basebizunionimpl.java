/*
 * Adds one module's entries to the factory tables. Each component class is paired with its wrapper
 * class, and two base container configs get the components this module adds. Each of those base
 * configs is then mapped to the config class that extends it here. Lists are raw ArrayLists of
 * Class objects kept in insertion order.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;

import java.util.ArrayList;

/**
 * componentWrapperClasses自动生成类，不要手动改写此类
 * <p>
 */
public final class ComponentsFactoryIpml_basebizunionimpl extends ComponentsFactory {

    @Override
    public final void registerComponents() {
        // Component class to wrapper class; every class placed in the lists below has an entry
        // here.
        componentWrapperClasses.put(com.yy.mobile.livebasebiz.anchorintrovideo.UnionAnchorVideoComponent.class, com.yy.mobile.livebasebiz.anchorintrovideo.UnionAnchorVideoComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.livebasebiz.stoplive.UnionNoLivingComponent.class, com.yy.mobile.livebasebiz.stoplive.UnionNoLivingComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.livebasebiz.touch.BDEntLikeComponent.class, com.yy.mobile.livebasebiz.touch.BDEntLikeComponentWrapper.class);


        ArrayList EntertainmentUnionComponents;
        EntertainmentUnionComponents = new ArrayList<>();
        EntertainmentUnionComponents.add(com.yy.mobile.livebasebiz.stoplive.UnionNoLivingComponent.class);
        EntertainmentUnionComponents.add(com.yy.mobile.livebasebiz.touch.BDEntLikeComponent.class);
        EntertainmentUnionComponents.add(com.yy.mobile.livebasebiz.anchorintrovideo.UnionAnchorVideoComponent.class);
        // Keyed by the base config class; the same key also appears in the extension map below.
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig.class, EntertainmentUnionComponents);

        ArrayList MobileLiveMultiMicUnionComponents;
        MobileLiveMultiMicUnionComponents = new ArrayList<>();
        MobileLiveMultiMicUnionComponents.add(com.yy.mobile.livebasebiz.touch.BDEntLikeComponent.class);
        // The MobileLiveMultiMic config gets only BDEntLikeComponent from this module.
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig.class, MobileLiveMultiMicUnionComponents);


        // Maps each base config to the extending config class defined by this module.
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig.class, com.yy.mobile.livebasebiz.component.UnionEntertainmentContainerConfig.class);
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig.class, com.yy.mobile.livebasebiz.component.UnionMobileLiveMultiMicBizConfig.class);
    }
}
