/*
 * Registers one component-to-wrapper pairing and no config lists, extension mappings or container
 * links.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;

/**
 * componentWrapperClasses自动生成类，不要手动改写此类
 * <p>
 */
public final class ComponentsFactoryIpml_basemediaunionimpl extends ComponentsFactory {

    @Override
    public final void registerComponents() {
        componentWrapperClasses.put(com.yy.mobile.livebasebiz.liveslide.BDLiveSlideFocusListComponent.class, com.yy.mobile.livebasebiz.liveslide.BDLiveSlideFocusListComponentWrapper.class);
    }
}
