package com.yy.mobile.livebasebiz;

// 主播的推送权限弹窗，允许弹窗
public class PushSettingShowEvent {
}
