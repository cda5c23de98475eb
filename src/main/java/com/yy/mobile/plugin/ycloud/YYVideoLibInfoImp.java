package com.yy.mobile.plugin.ycloud;

import android.content.Context;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.sdkwrapper.valrelin.sdkadapt.IVideoInfoListener;

/**
 * Every getter reads live values. The uid, sub channel and app id come from the current YYStore
 * state on each call, and nothing is cached.
 */
public class YYVideoLibInfoImp implements IVideoInfoListener {

    public Context context;

    public YYVideoLibInfoImp(Context context) {
        this.context = context;
    }

    /**
     * Replaces the context used by getPackageName, which needs it non-null.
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
        return YYStore.INSTANCE.getState().getChannelInfo().getSubSid();
    }

    @Override
    public long getUid() {
        return YYStore.INSTANCE.getState().getUid();
    }

    @Override
    public long getAppId() {
        return YYStore.INSTANCE.getState().getChannelInfo().getAppId();
    }
}
