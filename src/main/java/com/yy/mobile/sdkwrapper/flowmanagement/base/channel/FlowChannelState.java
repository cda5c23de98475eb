/*
 * Join and leave lifecycle states of a channel, held and broadcast by FlowChannelStatusObservable.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

public enum FlowChannelState {
    JOINING,
    JOIN_SUCCESS,
    JOIN_FAILED,
    LEAVING,
    LEAVED;
}
