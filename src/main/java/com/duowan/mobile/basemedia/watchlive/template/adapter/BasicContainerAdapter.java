/*
 * Adapter for ordinary channels: it wraps the raw parameters in a plain ChannelParamDecorator and
 * always selects NewGeneralComponentContainer, relying on DefaultContainerAdapter's defaults for
 * layout, decoration and the mic queue.
 */
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.container.NewGeneralComponentContainer;

/**
 * 普通频道
 */
public class BasicContainerAdapter extends DefaultContainerAdapter {
    public static final String TAG = "BasicContainerAdapter";

    @Override
    public ChannelParamDecorator createParam(IChannelBaseParam param) {
        return new ChannelParamDecorator(param);
    }

    @Override
    public Class<? extends AbstractComponentContainer> getContainerClass(ChannelParamDecorator param) {
        // The parameter is ignored, so every caller gets this container class.
        return NewGeneralComponentContainer.class;
    }
}
