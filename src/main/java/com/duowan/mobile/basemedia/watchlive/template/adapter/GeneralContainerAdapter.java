/*
 * Adapter for the general channel template: it wraps the raw parameters in a plain
 * ChannelParamDecorator and always selects GeneralComponentContainer. It keeps
 * DefaultContainerAdapter's defaults for layout, decoration and the mic queue.
 */
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.container.GeneralComponentContainer;

/**
 * 普通频道
 */
public class GeneralContainerAdapter extends DefaultContainerAdapter {
    public static final String TAG = "GeneralContainerAdapter";

    @Override
    public ChannelParamDecorator createParam(IChannelBaseParam param) {
        return new ChannelParamDecorator(param);
    }

    @Override
    public Class<? extends AbstractComponentContainer> getContainerClass(ChannelParamDecorator param) {
        // No field of the parameter affects the choice.
        return GeneralComponentContainer.class;
    }
}
