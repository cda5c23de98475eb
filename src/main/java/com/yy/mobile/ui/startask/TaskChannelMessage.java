/*
 * A channel message for the task feature. It adds a level, a time, a marquee message type, a
 * payload object, extra key-value info, an icon JSON string and a callback to the fields inherited
 * from ChannelMessage. The copy constructor and toString cover only a subset of these fields.
 */
package com.yy.mobile.ui.startask;

import com.yy.mobile.ui.marquee.manager.MarqueeConfig;
import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.channel.ChannelMessage;

import java.util.Map;

@DontProguardClass
public class TaskChannelMessage extends ChannelMessage {

    public int level;
    public int time;
    public MarqueeConfig.MessageType type;
    public Object data;
    public Map<String, String> extendInfo;//扩展信息
    public String iconLampJson;
    public ChannelMessageCallback callback;

    public ChannelMessageCallback getCallback() {
        return callback;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }

    public int getLevel() {
        return level;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public int getTime() {
        return time;
    }

    public TaskChannelMessage() {
    }

    /**
     * Copies the superclass fields, then level, time, nobleLevel, type and extendInfo. The
     * extendInfo map is shared with the source object rather than cloned, so a change made through
     * one message shows in the other.
     */
    public TaskChannelMessage(TaskChannelMessage other) {
        super(other);
        level = other.level;
        time = other.time;
        nobleLevel = other.nobleLevel;
        type = other.type;
        extendInfo = other.extendInfo;
    }

    @Override
    public String toString() {
        return "TaskChannelMessage{" +
                "level=" + level +
                ", time=" + time +
                ", nobleLevel=" + nobleLevel +
                ", type=" + type +
                ", extendInfo=" + extendInfo +
                ", nickname='" + nickname + '\'' +
                ", text='" + text + '\'' +
                ", iconLampJson='" + iconLampJson + '\'' +
                '}';
    }
}
