// Stand-in for the host app's mixed live list: whether a room lets the host take horizontal touches.
package com.baidu.live.mix.interfaces.service;

public interface LiveRoomMotionService {
    boolean isHorizonTouchEnabled();
}
