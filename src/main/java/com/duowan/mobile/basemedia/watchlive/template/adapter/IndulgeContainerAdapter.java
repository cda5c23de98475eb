/*
 * Adapter for the Indulge template: it wraps the raw parameters in a plain ChannelParamDecorator
 * and always selects IndulgeComponentContainer, with the base class doing the instantiation.
 */
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.container.IndulgeComponentContainer;

public class IndulgeContainerAdapter extends DefaultContainerAdapter {

    @Override
    public ChannelParamDecorator createParam(IChannelBaseParam param) {
        return new ChannelParamDecorator(param);
    }

    @Override
    public Class<? extends AbstractComponentContainer> getContainerClass(ChannelParamDecorator param) {
        // The parameter is not consulted.
        return IndulgeComponentContainer.class;
    }
}
