/*
 * A chat message that groups several ChannelMessages into one entry and records the kind of merge.
 * Every instance, copies included, gets a new random id made of a UUID with its hyphens removed,
 * 32 hex characters.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.channel.ChannelMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * <p>
 * Proguard annotation must have for an object:
 * to avoid proguard
 */
@DontProguardClass
public class MergeChannelMessage extends ChannelMessage {

    /**
     * Null inputs are ignored when adding, but duplicates are kept.
     */
    public List<ChannelMessage> mergeMsgList = new ArrayList<>();
    public int index = 0;
    public int medalWallMedalId = 0;
    public boolean isTurnShow = false;
    public String uniqueId;
    public boolean songChooseTail;
    // 用来标记是点赞还是进场还是联合
    public MergeMessageType mergeType = MergeMessageType.NONE;

    public String from;

    public MergeChannelMessage() {
        super();
        uniqueId = getUniqueId();
    }

    private String getUniqueId() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }

    public void addMergeMessageInfo(ChannelMessage channelMessage) {
        if (channelMessage != null) {
            mergeMsgList.add(channelMessage);
        }
    }

    public MergeChannelMessage(MergeChannelMessage message) {
        super(message);

        if (message.mergeMsgList != null) {
            // The copy gets its own list holding the same message objects, so adding to one list
            // does not change the other. index, mergeType, from and the other fields stay at their
            // defaults in the copy.
            mergeMsgList = new ArrayList<>();
            mergeMsgList.addAll(message.mergeMsgList);
        }

        // A copy never shares the source's uniqueId.
        uniqueId = getUniqueId();
    }

    public static enum MergeMessageType {
        FREE_LIKE(0), ENTER(1), UNION(2), NONE(100);
        public int value;

        MergeMessageType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Only 0 and 1 map to named kinds; 2, the value of UNION, and any other number give NONE.
         */
        public static MergeMessageType valueOf(int value) {
            switch (value) {
                case 0:
                    return FREE_LIKE;
                case 1:
                    return ENTER;
                default:
                    return NONE;
            }
        }
    }
}
