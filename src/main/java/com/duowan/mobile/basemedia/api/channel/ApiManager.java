/*
 * Keeps one process-wide slot for each of four channel API implementations in an enum singleton.
 * Each slot stays null until its setter runs, and ChannelApi.Factory reads the channel slot
 * through getChannelApi on every call.
 */
package com.duowan.mobile.basemedia.api.channel;

public enum ApiManager {
    /**
     * The single constant is created once when the JVM initialises the enum class, so every caller
     * shares the same four slots.
     */
    INSTANCE;

    /**
     * The fields are public, so code can also assign them directly without going through the
     * setters.
     */
    public ChannelApi mChannelApi;
    public ChannelRoleApi mChannelRoleApi;
    public ChannelChatApi mChannelChatApi;
    public ChannelLoginPowerApi mChannelLoginPowerApi;

    public ChannelApi getChannelApi() {
        return mChannelApi;
    }

    public ChannelChatApi getChannelChatApi() {
        return mChannelChatApi;
    }

    public ChannelLoginPowerApi getChannelLoginPowerApi() {
        return mChannelLoginPowerApi;
    }

    public ChannelRoleApi getChannelRoleApi() {
        return mChannelRoleApi;
    }

    public void setChannelApi(ChannelApi mChannelApi) {
        this.mChannelApi = mChannelApi;
    }

    public void setChannelChatApi(ChannelChatApi mChannelChatApi) {
        this.mChannelChatApi = mChannelChatApi;
    }

    public void setChannelLoginPowerApi(ChannelLoginPowerApi mChannelLoginPowerApi) {
        this.mChannelLoginPowerApi = mChannelLoginPowerApi;
    }

    public void setChannelRoleApi(ChannelRoleApi mChannelRoleApi) {
        this.mChannelRoleApi = mChannelRoleApi;
    }
}
