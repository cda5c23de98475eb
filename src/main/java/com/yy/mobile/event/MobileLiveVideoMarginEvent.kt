package com.yy.mobile.event

//控制视频的MarginTop的事件
class MobileLiveVideoMarginEvent(var marginTop: Int)
