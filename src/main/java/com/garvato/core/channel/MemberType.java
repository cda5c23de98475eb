/*
 * Answers role questions for a user from a map of channel id to numeric role code. Every check
 * looks up the sub-channel id first and uses the top-channel id only when the sub-channel has no
 * entry; the owner, vice-president and police checks first try key 0 and stop there if it is
 * present. Admin-level checks compare role ranges, while guest, member, owner, vice-president and
 * police checks match exact codes. With no matching entry every check returns false except
 * isGuest, which returns true, and each lookup that finds a role logs it under the caller's tag.
 */
package com.garvato.core.channel;

import java.util.Map;

import tv.athena.easysignal.log.LogUtil;

public class MemberType {
    public static final String TAG = "ch==MemberType";

    /**
     * Role codes stored as map values; the range checks rely on their numeric order and exclude
     * 400 explicitly from the admin ranges.
     */
    public static final int ROLE_NONE = 0;
    public static final int ROLE_GUEST_20 = 20;//访客
    public static final int ROLE_GUEST_25 = 25;//访客
    public static final int ROLE_GUEST_50 = 50;//访客
    public static final int ROLE_MEMBER_66 = 66;//会员
    public static final int ROLE_MEMBER_88 = 88;//会员
    public static final int ROLE_MEMBER_100 = 100;//会员
    public static final int ROLE_ADMIN_150 = 150;
    public static final int ROLE_ADMIN_175 = 175;
    public static final int ROLE_ADMIN_200 = 200;//管理员
    public static final int ROLE_VICE_PRESIDENT_230 = 230;//副主播
    public static final int ROLE_OWNER_255 = 255;//主播
    public static final int ROLE_ADMIN_300 = 300;
    public static final int ROLE_POLICE_400 = 400;//警察
    public static final int ROLE_MAX_1000 = 1000;

    // 角色不低于150且不为400时视为管理员，子频道角色优先
    public static boolean isAdmin(long topCid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        // channelRolerMap must not be null, as get is called on it directly.
        Integer mobileRole = channelRolerMap.get(subSid);
        if (null != mobileRole) {
            LogUtil.debug(tag, "isChannelAdmin subSid:role = " + mobileRole);
            // Example: 150, 230 or 1000 give true; 100 and 400 give false.
            return !((mobileRole < ROLE_ADMIN_150) || (mobileRole == ROLE_POLICE_400));
        }
        // Reached only when the sub-channel has no entry, so a sub-channel role that fails the
        // test is never overridden by a higher top-channel role.
        Integer premobileRole = channelRolerMap.get(topCid);
        if (null != premobileRole) {
            LogUtil.debug(tag, "isChannelAdmin topSid:role = " + premobileRole);
            return !((premobileRole < ROLE_ADMIN_150) || (premobileRole == ROLE_POLICE_400));
        }
        return false;
    }

    /**
     * Same lookup order as isAdmin with the floor raised to 200: 175 gives false, 200, 255 and 300
     * give true, and 400 stays false.
     */
    public static boolean isAdminOrAbove(long topCid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer mobileRole = channelRolerMap.get(subSid);
        if (null != mobileRole) {
            LogUtil.debug(tag, "isChannelAdmin subSid:role = " + mobileRole);
            // Log messages reuse the isChannelAdmin wording, so log lines alone do not tell this
            // check apart from isAdmin.
            return !((mobileRole < ROLE_ADMIN_200) || (mobileRole == ROLE_POLICE_400));
        }
        Integer premobileRole = channelRolerMap.get(topCid);
        if (null != premobileRole) {
            LogUtil.debug(tag, "isChannelAdmin topSid:role = " + premobileRole);
            return !((premobileRole < ROLE_ADMIN_200) || (premobileRole == ROLE_POLICE_400));
        }
        return false;
    }

    /**
     * True for any role up to and including 200, such as 0, 100 or 200; 230, 255 and 400 give
     * false.
     */
    public static boolean isAtMostAdmin(long topCid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer mobileRole = channelRolerMap.get(subSid);
        if (null != mobileRole) {
            LogUtil.debug(tag, "isChannelMABelow subSid:role = " + mobileRole);
            return !((mobileRole > ROLE_ADMIN_200) || (mobileRole == ROLE_POLICE_400));
        }
        Integer premobileRole = channelRolerMap.get(topCid);
        if (null != premobileRole) {
            LogUtil.debug(tag, "isChannelMABelow topSid:role = " + premobileRole);
            return !((premobileRole > ROLE_ADMIN_200) || (premobileRole == ROLE_POLICE_400));
        }
        return false;
    }

    /**
     * Requires a role strictly above 100: 100 itself gives false, 150 gives true, 400 gives false.
     */
    public static boolean isMemberOrAbove(long topCid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer mobileRole = channelRolerMap.get(subSid);
        if (null != mobileRole) {
            LogUtil.debug(tag, "isChannelMem subSid:role = " + mobileRole);
            return !((mobileRole <= ROLE_MEMBER_100) || (mobileRole == ROLE_POLICE_400));
        }
        Integer premobileRole = channelRolerMap.get(topCid);
        if (null != premobileRole) {
            LogUtil.debug(tag, "isChannelMem topSid:role = " + premobileRole);
            return !((premobileRole <= ROLE_MEMBER_100) || (premobileRole == ROLE_POLICE_400));
        }
        return false;
    }

    /**
     * Matches codes 0, 20, 25 and 50; unlike the other checks, a user with no entry for either
     * channel counts as a guest.
     */
    public static boolean isGuest(long topCid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer mobileRole = channelRolerMap.get(subSid);
        if (null != mobileRole) {
            LogUtil.debug(tag, "isChannelGuest subSid:role = " + mobileRole);
            // Each comparison unboxes the Integer, so codes compare by value rather than by
            // reference.
            if (mobileRole == ROLE_NONE) {
                return true;
            }

            if (mobileRole == ROLE_GUEST_20) {
                return true;
            }
            if (mobileRole == ROLE_GUEST_25) {
                return true;
            }
            if (mobileRole == ROLE_GUEST_50) {
                return true;
            }
            return false;
        }
        Integer premobileRole = channelRolerMap.get(topCid);
        if (null != premobileRole) {
            LogUtil.debug(tag, "isChannelGuest topSid:role = " + premobileRole);
            if (premobileRole == ROLE_NONE) {
                return true;
            }

            if (premobileRole == ROLE_GUEST_20) {
                return true;
            }
            if (premobileRole == ROLE_GUEST_25) {
                return true;
            }
            if (premobileRole == ROLE_GUEST_50) {
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Matches codes 66, 88 and 100 exactly; 99 or 150 give false.
     */
    public static boolean isMember(long topCid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer mobileRole = channelRolerMap.get(subSid);
        if (null != mobileRole) {
            LogUtil.debug(tag, "isChannelMember subSid:role = " + mobileRole);
            if (mobileRole == ROLE_MEMBER_100) {
                return true;
            }

            if (mobileRole == ROLE_MEMBER_66) {
                return true;
            }
            if (mobileRole == ROLE_MEMBER_88) {
                return true;
            }
            return false;
        }
        Integer premobileRole = channelRolerMap.get(topCid);
        if (null != premobileRole) {
            LogUtil.debug(tag, "isChannelMember topSid:role = " + premobileRole);
            if (premobileRole == ROLE_MEMBER_100) {
                return true;
            }

            if (premobileRole == ROLE_MEMBER_66) {
                return true;
            }
            return premobileRole == ROLE_MEMBER_88;
        }

        return false;
    }

    /**
     * A key-0 entry decides alone: a map of 0 to 100 and subSid to 255 gives false without reading
     * the sub-channel entry.
     */
    public static boolean isOwner(long topCid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        // The 0L literal is needed so the key boxes to Long; an int 0 would box to Integer and
        // never equal a Long key.
        Integer mobileRole = channelRolerMap.get(0L);//优先取key为0的角色
        if (mobileRole != null) {
            LogUtil.debug(tag, "isChannelOW subSid =0 :role = " + mobileRole);
            return mobileRole == ROLE_OWNER_255;
        }

        mobileRole = channelRolerMap.get(subSid);
        if (null != mobileRole) {
            LogUtil.debug(tag, "isChannelOW subSid:role = " + mobileRole);
            return mobileRole == ROLE_OWNER_255;
        }
        Integer premobileRole = channelRolerMap.get(topCid);
        if (null != premobileRole) {
            LogUtil.debug(tag, "isChannelOW topSid:role = " + premobileRole);
            return premobileRole == ROLE_OWNER_255;
        }

        return false;
    }

    /**
     * Same three-step lookup as isOwner, matching 230 instead of 255.
     */
    public static boolean isVicePresident(long topCid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer mobileRole = channelRolerMap.get(0L);//优先取key为0的角色
        if (mobileRole != null) {
            LogUtil.debug(tag, "isChannelvp subSid =0 :role = " + mobileRole);
            return mobileRole == ROLE_VICE_PRESIDENT_230;
        }

        mobileRole = channelRolerMap.get(subSid);
        if (null != mobileRole) {
            LogUtil.debug(tag, "isChannelvp subSid:role = " + mobileRole);
            return mobileRole == ROLE_VICE_PRESIDENT_230;
        }
        Integer premobileRole = channelRolerMap.get(topCid);
        if (null != premobileRole) {
            LogUtil.debug(tag, "isChannelvp topSid:role = " + premobileRole);
            return premobileRole == ROLE_VICE_PRESIDENT_230;
        }

        return false;
    }

    /**
     * Same three-step lookup as isOwner, matching 400; unlike the admin checks, a key-0 entry is
     * consulted here.
     */
    public static boolean isPolice(long topCid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer mobileRole = channelRolerMap.get(0L);//优先取key为0的角色
        if (mobileRole != null) {
            LogUtil.debug(tag, "isChannelPOLICE subSid =0 :role = " + mobileRole);
            return mobileRole == ROLE_POLICE_400;
        }

        mobileRole = channelRolerMap.get(subSid);
        if (null != mobileRole) {
            LogUtil.debug(tag, "isChannelPOLICE subSid:role = " + mobileRole);
            return mobileRole == ROLE_POLICE_400;
        }
        Integer premobileRole = channelRolerMap.get(topCid);
        if (null != premobileRole) {
            LogUtil.debug(tag, "isChannelPOLICE topSid:role = " + premobileRole);
            return premobileRole == ROLE_POLICE_400;
        }

        return false;
    }
}
