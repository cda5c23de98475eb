/*
 * Adapter used before a broadcast starts: it wraps the raw parameters in a plain
 * ChannelParamDecorator and always selects PrepareContainer, with the base class handling
 * instantiation.
 */
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.container.PrepareContainer;

/**
 * 未开播适配器
 */
public class PrepareContainerAdapter extends DefaultContainerAdapter{
    @Override
    public ChannelParamDecorator createParam(IChannelBaseParam param) {
        return new ChannelParamDecorator(param);
    }

    @Override
    public Class<? extends AbstractComponentContainer> getContainerClass(ChannelParamDecorator param) {
        // The same class is returned whatever the parameter holds.
        return PrepareContainer.class;
    }
}
