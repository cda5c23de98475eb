/*
 * Adapter for the voice room template: it wraps the raw parameters in a plain
 * ChannelParamDecorator and always selects DreamerVoiceRoomUnionComponentContainer. Each of its
 * two methods logs its argument on every call.
 */
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.container.DreamerVoiceRoomUnionComponentContainer;
import com.yy.mobile.util.log.MLog;

public class DreamerVoiceRoomContainerAdapter extends DefaultContainerAdapter {

    public static final String TAG = "VoiceRoomAdapter";

    @Override
    public ChannelParamDecorator createParam(IChannelBaseParam param) {
        // The parameters are concatenated into the log line through their toString.
        MLog.info(TAG, "decorateParam called with: param = " + param);
        return new ChannelParamDecorator(param);
    }

    @Override
    public Class<? extends AbstractComponentContainer> getContainerClass(ChannelParamDecorator param) {
        MLog.info(TAG, "getContainerClz called with: param = " + param);
        // This is returned without reading the parameter.
        return DreamerVoiceRoomUnionComponentContainer.class;
    }
}
