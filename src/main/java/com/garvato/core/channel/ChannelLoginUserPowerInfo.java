/*
 * Holds the logged-in user's state inside the current channel: top and sub channel ids, mute
 * flags, speak-list membership and a role table. Each role query first compares the given top
 * channel id with the stored topSid and only on a match delegates to MemberType with
 * channelRolerMap. On a mismatch every query returns false except isChannelGuest, which returns
 * true. reset clears only sub-channel state, while resetAll also clears the ids, the roles and the
 * free-voice flag, then calls reset.
 */
package com.garvato.core.channel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import tv.athena.easysignal.log.LogUtil;

/**
 * 进入频道登录用户的专属信息
 */
public class ChannelLoginUserPowerInfo implements Serializable {
    public static final String TAG = "ch==ChannelLoginUserPowerInfo";
    public long topSid;
    public long subSid;
    public long userId;

    /*是否被禁言*/
    public boolean disableVoice;
    /*是否被禁言*/
    public boolean disableText;

    public boolean inSpeakableList;

    public boolean isFreeVoice;

    /**
     * The role table passed unchanged to every MemberType check; resetAll empties it. A plain
     * HashMap, so it is not synchronized.
     */
    public Map<Long, Integer> channelRolerMap = new HashMap<Long, Integer>();
    /**
     * The class does not override hashCode, so this stores the identity hash at construction;
     * toString appends it so log lines from different instances can be told apart.
     */
    public int hashCode;

    public ChannelLoginUserPowerInfo() {
        hashCode = hashCode();
    }

    /**
     * 判断用户是否是自己的人（会员或以上）
     *
     * @param topSid:顶级频道ID
     * @param userId:用户ID
     * @return true是会员或者以上身份，false：不是会员或者以上身份
     */
    public boolean isChannelMem(long topSid, long userId) {
        // After resetAll topSid is 0, so a query with top channel id 0 still reaches MemberType,
        // but with an empty role map.
        if (topSid == this.topSid) {
            return MemberType.isMemberOrAbove(topSid, userId, channelRolerMap, TAG);
        } else {
            LogUtil.info(TAG, "isChannelMem :role is not find ");
            return false;
        }
    }

    /**
     * 是否为频道GUEST
     *
     * @param sid
     * @param userId
     * @return true 为guest, false 为非guest
     */
    public boolean isChannelGuest(long sid, long userId) {
        if (sid == this.topSid) {
            return MemberType.isGuest(sid, userId, channelRolerMap, TAG);
        } else {
            LogUtil.info(TAG, "isChannelGuest :role is not find ");
            // Outside the stored channel the user counts as a guest, the opposite default from
            // every other check here.
            return true;
        }
    }

    /**
     * 判断用户是否是自己的member
     *
     * @param topSid
     * @param userId
     * @return True 是member，False不是member
     */
    public boolean isChannelMember(long topSid, long userId) {
        if (topSid == this.topSid) {
            return MemberType.isMember(topSid, userId, channelRolerMap, TAG);
        } else {
            LogUtil.info(TAG, "isChannelMember :role is not find ");
            return false;
        }
    }

    /**
     * 判断用户是否是自己的VicePresident
     *
     * @param topSid:顶级频道ID
     * @param userId:用户ID
     * @return True 是vp，False不是vp
     */
    public boolean isChannelVP(long topSid, long userId) {
        if (topSid == this.topSid) {
            return MemberType.isVicePresident(topSid, userId, channelRolerMap, TAG);
        } else {
            LogUtil.info(TAG, "isChannelvp :role is not find ");
            return false;
        }
    }

    /**
     * 判断用户是否是自己的Administrator
     *
     * @param topSid:顶级频道ID
     * @param userId:用户ID
     * @return True 是管理员，False不是管理员
     */
    public boolean isChannelAdmin(long topSid, long userId) {
        if (topSid == this.topSid) {
            return MemberType.isAdmin(topSid, userId, channelRolerMap, TAG);
        } else {
            LogUtil.info(TAG, "isChannelAdmin :role is not find ");
            return false;
        }
    }

    /**
     * 判断用户是否是自己的管理(管理或以上)
     *
     * @param topSid:顶级频道ID
     * @param userId:用户ID
     * @return True 是管理或以上，False不是管理或以上
     */
    public boolean isChannelMA(long topSid, long userId) {
        if (topSid == this.topSid) {
            return MemberType.isAdminOrAbove(topSid, userId, channelRolerMap, TAG);
        } else {
            LogUtil.info(TAG, "isChannelAdmin :role is not find ");
            return false;
        }
    }

    /**
     * 判断用户是否是自己的管理以下(管理以下)
     *
     * @param topSid:顶级频道ID
     * @param userId:用户ID
     * @return True 是 管理以下，False不是管理以下
     */
    public boolean isChannelMABelow(long topSid, long userId) {
        if (topSid == this.topSid) {
            return MemberType.isAtMostAdmin(topSid, userId, channelRolerMap, TAG);
        } else {
            LogUtil.info(TAG, "isChannelAdmin :role is not find ");
            return false;
        }
    }

    /**
     * 是否是OW
     * @param topSid
     * @param userId
     * @return true---> is  owner  false---> not owner
     */
    public boolean isChannelOW(long topSid, long userId) {
        if (topSid == this.topSid) {
            return MemberType.isOwner(topSid, userId, channelRolerMap, TAG);
        } else {
            // Unlike the other checks, this branch returns false without logging.
            return false;
        }
    }

    /**
     * 是否是POLICE
     * @param topSid
     * @param userId
     * @return true---> is  POLICE  false---> not POLICE
     */
    public boolean isChannelPOLICE(long topSid, long userId) {
        if (topSid == this.topSid) {
            return MemberType.isPolice(topSid, userId, channelRolerMap, TAG);
        } else {
            LogUtil.info(TAG, "isChannelPOLICE :role is not find ");
            return false;
        }
    }

    /**
     * 重置频道相关数据
     */
    public void reset() {
        LogUtil.info(TAG, "reset");
        // topSid, userId and the role map survive reset, so role checks keep answering for the
        // same top channel.
        subSid = 0;
        disableVoice = false;
        disableText = false;
        inSpeakableList = false;
    }

    /**
     * 重置所有数据
     */
    public void resetAll() {
        LogUtil.info(TAG, "resetAll");
        topSid = 0;
        userId = 0;
        channelRolerMap.clear();
        isFreeVoice = false;
        // Called last, so subSid and the mute and speak flags are cleared after the top-level
        // fields.
        reset();
    }

    @Override
    public String toString() {
        return "ChannelLoginUserPowerInfo{" +
                "topSid=" + topSid +
                ", subSid=" + subSid +
                ", userId=" + userId +
                ", disableVoice=" + disableVoice +
                ", disableText=" + disableText +
                ", inSpeakableList=" + inSpeakableList +
                ", isFreeVoice=" + isFreeVoice +
                ", channelRolerMap=" + channelRolerMap +
                '}' + hashCode;
    }

}
