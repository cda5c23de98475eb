package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;

/**
 * 创建container适配器
 */
public interface IContainerAdapter<T extends ChannelParamDecorator>{
    String FUNCTION_NAME = "functionName";
    String DEFAULT_KEY = "default";
    /**
     * EntertainmentContainerAdapter compares the plugin name against this value to pick the
     * multi-mic container.
     */
    String LIANMAI_KEY = "lianmai";

    AbstractComponentContainer createContainer(T param);

    /**
     * Takes the raw param and returns the base decorator type, not T.
     */
    ChannelParamDecorator decorateParam(IChannelBaseParam rawParam);

    boolean isCustomLayout();

    Class<? extends AbstractComponentContainer> getContainerClass(T param);

    boolean isAutoDecorated();

    /**
     * Whether the template's room shows a mic queue (the personal card then offers the queue item).
     */
    boolean isShowMicQueue();
}
