/*
 * Maps a channel's raw parameters to the annual festival template: createParam wraps them in
 * EntertainmentParam, and getContainerClass returns AnnualFestivalComponentContainer whatever the
 * parameter holds.
 */
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.container.AnnualFestivalComponentContainer;

public class AnnualFestivalContainerAdapter extends DefaultContainerAdapter<AnnualFestivalContainerAdapter.EntertainmentParam> {
    @Override
    public Class<? extends AbstractComponentContainer> getContainerClass(EntertainmentParam param) {
        return AnnualFestivalComponentContainer.class;
    }

    @Override
    public EntertainmentParam createParam(IChannelBaseParam param) {
        return new EntertainmentParam(param);
    }

    public static class EntertainmentParam extends ChannelParamDecorator {
        public EntertainmentParam(IChannelBaseParam param) {
            super(param);
        }

        public boolean isLiveMode() {
            // Live mode is true only when the wrapped level is exactly 1, so a level of 0, 2 or
            // any other value reads as not live.
            return getLevel() == 1;
        }
    }

}
