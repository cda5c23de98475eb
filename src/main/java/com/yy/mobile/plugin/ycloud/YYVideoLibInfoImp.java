/*
 * Answers the video library's identity queries. The package name comes from the supplied Context,
 * the sub-channel id and uid come from the global YYStore state, and the app id comes from the
 * media stream environment. Missing channel data or a missing app id set yields 0, and a Context
 * must be set before getPackageName is called.
 */
package com.yy.mobile.plugin.ycloud;

import android.content.Context;

import com.garvato.core.channel.ChannelData;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.sdkwrapper.valrelin.sdkadapt.IVideoInfoListener;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.AppIDSet;

public class YYVideoLibInfoImp implements IVideoInfoListener {

    public Context context;

    public YYVideoLibInfoImp(Context context) {
        this.context = context;
    }

    /**
     * Replaces the Context used by getPackageName.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public long getSubSid() {
        ChannelData channel = YYStore.INSTANCE.getState().getChannelData();
        return channel == null ? 0L : channel.getSubSid();
    }

    @Override
    public long getUid() {
        return YYStore.INSTANCE.getState().getUid();
    }

    @Override
    public long getAppId() {
        // The channel data holds no app id: the media SDK's app id is the one the video library runs under.
        AppIDSet appIdSet = Env.getInstance().appIdSet;
        return appIdSet == null ? 0L : appIdSet.appId;
    }
}
