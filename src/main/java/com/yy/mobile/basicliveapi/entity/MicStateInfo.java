/*
 * Holds one mutable integer microphone state, passed to onMicState.
 */
package com.yy.mobile.basicliveapi.entity;

public class MicStateInfo {

    /**
     * 当前麦克风状态
     */
    public int state;

}
