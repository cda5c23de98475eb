/*
 * Carries the outcome of sending a barrage: whether it succeeded and an accompanying message, with
 * plain getters and a toString that prints both fields.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.event;

/**
 * 发送弹幕成功/失败 消息
 */
public class PluginBarrageEventArgs {

    public boolean success;
    public String message;

    public PluginBarrageEventArgs(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "PluginBarrageEventArgs{" +
                "success=" + success +
                ", message='" + message + '\'' +
                '}';
    }
}
