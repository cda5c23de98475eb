/*
 * Abstract API for plugin rendering. It records a render mode from the TYPE_ constants, holds
 * separate view controllers for full and half layouts, tracks whether rendering is active, and
 * exposes per-plugin enabled flags, int values and states.
 */
package com.duowan.mobile.livebasebiz.plugincenter;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class IPluginRenderApi extends BaseApi {

    /**
     * Each state carries an int code, from 0 for the initial state up to 5; the value field and
     * value() return the same number.
     */
    public enum State {
        PUNISH_REWARD_STATE(5),
        PK_PLAYING_VIDEO_EQUAL(4),//PK 中,双方视频大小相等
        PK_PLAYING_STATE(3),//PK 中
        SELF_PLAYING_STATE(2),//自播中
        READY_STATE(1),//准备中
        UN_READY_STATE(0);//初始化

        public int value;
        State(int value) { this.value = value; }
        public int value() {
            return value;
        }
    }

    //view render
    public static final int TYPE_NONE   = 0;
    /**
     * Render mode codes for setRenderMode: 0 is none, 1 is half, 2 is full.
     */
    public static final int TYPE_HALF   = 1;
    public static final int TYPE_FULL   = 2;

    //设置当前的渲染模式
    public abstract void setRenderMode(int type);

    //设置View控制器
    public abstract void setViewController(boolean full, AbstractViewController viewController);
    //获取View控制器
    public abstract AbstractViewController getViewController(boolean full);

    //设置渲染状态
    public abstract void setRenderState(int state);
    //是否正在渲染
    public abstract boolean isRendering();

    //设置插件状态
    public abstract void setPluginEnabled(String pluginId, boolean enabled);
    //获取插件值
    public abstract int getPluginInt(String pluginId, int defaultValue);
    //获取插件状态
    public abstract State getPluginState(String pluginId);


}
