/*
 * The two choices that IDanmuConfigCoreImp resolves for a channel's danmu configuration.
 */
package com.yy.mobile.ui.basicgunview;

public enum DanmuConfigValue {
    OpenGLSurfaceView,
    Canvas,
}
