/*
 * Reports a failed add-mic operation in a channel by pairing the ChannelInfo with two int codes.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicaddMicOperaFailed();}
 */
final public class IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs {

    public final ChannelInfo channelInfo;
    /**
     * errorCode and opType are opaque ints passed through unchanged; nothing here validates or
     * interprets them.
     */
    public final int errorCode;
    public final int opType;

    public IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs(ChannelInfo channelInfo,
                                                                        int errorCode,
                                                                        int opType) {
        this.channelInfo = channelInfo;
        this.errorCode = errorCode;
        // Note that the getters are declared in a different order from the constructor parameters,
        // so the parameter order (errorCode before opType) is the one that counts.
        this.opType = opType;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public int getOpType() {
        return opType;
    }

    public int getErrorCode() {
        return errorCode;
    }

}
