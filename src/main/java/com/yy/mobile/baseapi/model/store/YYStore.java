/*
 * Sets up the one shared store of top-level app state: configureMiddlewares builds a starting
 * YYState and hands it, together with the given middlewares and the reducers from
 * YYState.createReducers, to initializeState.
 */
package com.yy.mobile.baseapi.model.store;

import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.store.AbstractStore;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.ui.utils.MiscUtils;
import com.garvato.core.channel.ChannelData;
import com.garvato.core.channel.ChannelState;

import java.util.List;

/**
 * 全局Store类，存储了应用顶层的全局状态。
 */
public class YYStore extends AbstractStore<YYState> {

    public static final YYStore INSTANCE = new YYStore();

    @Override
    public void configureMiddlewares(List<Middleware> middlewares) {
        // The starting state has empty channel data and no channel. The young-module flag is read
        // under the same key that YoungModuleMiddleware writes, so a value saved in an earlier run
        // is restored here, and it is false if never saved.
        YYState.Builder builder = new YYState.Builder()
                .setChannelData(new ChannelData())
                .setChannelState(ChannelState.No_Channel)
                .setYoungModule(SharedPreferencesUtils.getDefaultSharedPreferences().getBoolean("YYStore_Young_Module", false))
                .setCloseChannelLivingLayout(MiscUtils.isPrivacyAllowed());

        YYState state = builder.build();
        initializeState(
                state,
                middlewares,
                YYState.createReducers());
    }
}
