/*
 * Picks the entertainment container from the plugin name carried in the parameters, which
 * createParam wraps in EntertainmentParam. The name "force_old" and any unmatched name lead to
 * EntertainmentComponentContainer, and only the LIANMAI_KEY name leads to the multi-mic container.
 * Calling equals on the constant means a null plugin name falls through to the default.
 */
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.container.EntertainmentComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.container.MobileLiveMultiMicContainer;

/**
 * 幻秀的多人连麦，单人直播可使用这个container
 */
public class EntertainmentContainerAdapter extends DefaultContainerAdapter<EntertainmentContainerAdapter.EntertainmentParam>{

    public static final String FORCE_OLD = "force_old";

    @Override
    public Class<? extends AbstractComponentContainer> getContainerClass(EntertainmentParam param) {
        // Example: the plugin name "force_old" gives EntertainmentComponentContainer, "lianmai"
        // gives MobileLiveMultiMicContainer, and "default" or null gives
        // EntertainmentComponentContainer.
        if (FORCE_OLD.equals(param.getPluginName())){
            return EntertainmentComponentContainer.class;
        }else if (LIANMAI_KEY.equals(param.getPluginName())) {
            return MobileLiveMultiMicContainer.class;
        }
        return EntertainmentComponentContainer.class;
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
            // This is true only for level 1, and every other level counts as not live.
            return getLevel() == 1;
        }
    }

}
