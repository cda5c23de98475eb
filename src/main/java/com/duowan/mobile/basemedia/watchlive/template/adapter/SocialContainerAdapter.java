/*
 * Adapter for the social template: it wraps the raw parameters in a plain ChannelParamDecorator
 * and always selects SocialComponentContainer, with the base class handling instantiation.
 */
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.container.SocialComponentContainer;

public class SocialContainerAdapter extends DefaultContainerAdapter {
    @Override
    public ChannelParamDecorator createParam(IChannelBaseParam param) {
        return new ChannelParamDecorator(param);
    }

    @Override
    public Class<? extends AbstractComponentContainer> getContainerClass(ChannelParamDecorator param) {
        // The parameter is not consulted.
        return SocialComponentContainer.class;
    }
}
