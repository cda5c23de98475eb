/*
 * Carries a single final boolean, set once by the constructor, with no other state or behaviour.
 */
package com.yy.mobile.liveapi.social.events;

/**
 * 互动节目信息channelId字段设置可见性事件
 */

public class SocialProgramInfoChannleIdVisible_EventArgs {
    public final boolean visible;

    public SocialProgramInfoChannleIdVisible_EventArgs(boolean visible) {
        this.visible = visible;
    }
}
