package com.duowan.mobile.basemedia.api.channel.audience;

/**
 * One user of the channel's online or mic list.
 */
public class AudienceInfo {
    public long uid;
    public String name;
    public String nickName;
    public boolean onMic;
    public int level;
    public int type;
    /** Channel role code of the user (MemberType.ROLE_*, the online list's ROLE entry). */
    public int role;
    public int sex;
    public String country;
    public int province;
    public int signature;
    public int score;
    public String avatarUrl;
    public int flag;
    public int privilege;
    public String badge;
    public String medalLevel;
    public int rank;
    /** The user's contribution value shown in the online list's rank row; 0 hides the row. */
    public int rankValue;
    public String badgeUrl;
    public String code;
    public String levelIconUrl;
    public String nobleIconUrl;
    public String guardianIconUrl;
    public String squareMobIcon;
    public String squarePCIcon;
    public String medalInfo;
    public int iconIndex;
    /** Portrait URL, loaded with iconIndex when the user has no mic-list picture. */
    public String iconUrl;
    //当前用户是否已关注
    public boolean subscribed = false;

    public void copyFrom(AudienceInfo info) {
        uid = info.uid;
        name = info.name;
        nickName = info.nickName;
        onMic = info.onMic;
        level = info.level;
        type = info.type;
        role = info.role;
        sex = info.sex;
        country = info.country;
        province = info.province;
        signature = info.signature;
        score = info.score;
        avatarUrl = info.avatarUrl;
        flag = info.flag;
        privilege = info.privilege;
        badge = info.badge;
        medalLevel = info.medalLevel;
        rank = info.rank;
        rankValue = info.rankValue;
        badgeUrl = info.badgeUrl;
        code = info.code;
        levelIconUrl = info.levelIconUrl;
        nobleIconUrl = info.nobleIconUrl;
        guardianIconUrl = info.guardianIconUrl;
        squareMobIcon = info.squareMobIcon;
        squarePCIcon = info.squarePCIcon;
        medalInfo = info.medalInfo;
        iconIndex = info.iconIndex;
        iconUrl = info.iconUrl;
    }

    /** Whether this user is on the mic. */
    public boolean isMic() {
        return onMic;
    }

    /** Whether this user is the channel owner (role code 255, MemberType.ROLE_OWNER_255). */
    public boolean isOwner() {
        return role == 255;
    }

    protected String toBaseString() {
        return "uid = " + uid + " name = " + name + " nickName = " + nickName + " onMic = " + onMic
                + " level = " + level + " type = " + type + " score = " + score + " rank = " + rank;
    }

    @Override
    public String toString() {
        return "AudienceInfo { " + toBaseString() + " }";
    }
}
