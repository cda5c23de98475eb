package com.yy.mobile.livebasebiz;

// 主播剩余时间的 event
public class StopLiveTimeLeftShowEvent {
}
