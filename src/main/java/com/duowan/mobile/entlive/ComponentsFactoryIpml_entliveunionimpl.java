/*
 * Adds this module's four components. Each is paired with its wrapper class, and all four go into
 * one list for the entertainment base config. That config is mapped to the module's own extending
 * config class; nothing else is registered.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;

import java.util.ArrayList;

/**
 * componentWrapperClasses自动生成类，不要手动改写此类
 * <p>
 */
public final class ComponentsFactoryIpml_entliveunionimpl extends ComponentsFactory {

    @Override
    public final void registerComponents() {
        // One wrapper entry for each of the four classes added to the list below.
        componentWrapperClasses.put(com.yy.mobile.entlive.component.activity.UnionActivityComponent.class, com.yy.mobile.entlive.component.activity.UnionActivityComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.entlive.component.bottomview.UnionBottomToolbarComponent.class, com.yy.mobile.entlive.component.bottomview.UnionBottomToolbarComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.entlive.component.smallwindow.UnionSmallWindowComponent.class, com.yy.mobile.entlive.component.smallwindow.UnionSmallWindowComponentWrapper.class);
        componentWrapperClasses.put(com.yy.mobile.entlive.follow.FollowLivingTopTipsComponent.class, com.yy.mobile.entlive.follow.FollowLivingTopTipsComponentWrapper.class);


        ArrayList EntertainmentUnionComponents;
        EntertainmentUnionComponents = new ArrayList<>();
        EntertainmentUnionComponents.add(com.yy.mobile.entlive.component.bottomview.UnionBottomToolbarComponent.class);
        EntertainmentUnionComponents.add(com.yy.mobile.entlive.component.activity.UnionActivityComponent.class);
        EntertainmentUnionComponents.add(com.yy.mobile.entlive.component.smallwindow.UnionSmallWindowComponent.class);
        EntertainmentUnionComponents.add(com.yy.mobile.entlive.follow.FollowLivingTopTipsComponent.class);
        // EntertainmentBaseConfig is the only config this module gives components to; the list
        // keeps the add order shown.
        configComponents.put(com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig.class, EntertainmentUnionComponents);



        // Maps the base config to the extending config class defined in this module.
        configExtendMap.put(com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig.class, com.yy.mobile.entlive.component.UnionEntertainmentContainerConfig.class);
    }
}
