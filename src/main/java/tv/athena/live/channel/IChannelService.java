/*
 * Declares the channel service: init with ICSInitParams, a HandlerThread set from outside, and a
 * business-info provider to set and read back. It also has getters for the channel, chat, mic and
 * public-text APIs, and getFuncApi, which returns a function API typed by the class passed in.
 */
package tv.athena.live.channel;

import android.os.HandlerThread;

import tv.athena.live.channel.api.ICSInitParams;
import tv.athena.live.channel.api.IChannelApi;
import tv.athena.live.channel.api.IChatApi;
import tv.athena.live.channel.api.IFuncApi;
import tv.athena.live.channel.api.IMicApi;
import tv.athena.live.channel.api.IPublicTextApi;
import tv.athena.live.channel.api.listener.AbsBzInfoProvider;

/**
 * The channel service found through Axis: its signalling thread, business info and channel APIs.
 */
public interface IChannelService {
    void init(ICSInitParams params);

    void setHandlerThread(HandlerThread handlerThread);

    void setBzInfoProvider(AbsBzInfoProvider bzInfoProvider);

    AbsBzInfoProvider getBzInfoProvider();

    IChannelApi getChannelApi();

    IChatApi getChatApi();

    IMicApi getMicApi();

    IPublicTextApi getPublicTextApi();

    <T extends IFuncApi> T getFuncApi(Class<T> apiClass);
}
