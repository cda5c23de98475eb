package com.yy.mobile.livebizwrapper.events;

/**
 * 屏幕旋转请求
 */
public class ScreenRotateRequestEvent {
}
