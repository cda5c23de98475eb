/*
 * Adapter for the game template: it wraps the raw parameters in a plain ChannelParamDecorator and
 * always selects BDGameComponentContainer, leaving instantiation and decoration to
 * DefaultContainerAdapter.
 */
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.container.BDGameComponentContainer;

/**
 * 游戏
 */
public class BDGameContainerAdapter extends DefaultContainerAdapter {
    @Override
    public ChannelParamDecorator createParam(IChannelBaseParam param) {
        return new ChannelParamDecorator(param);
    }

    @Override
    public Class<? extends AbstractComponentContainer> getContainerClass(ChannelParamDecorator param) {
        return BDGameComponentContainer.class;
    }
}
