/*
 * String keys for an entry in the user's own fan intimacy rank response.
 */
package com.garvato.core.ent.artist;

public interface IMyFanIntimacyRankRsp {
    /**
     * 用户ID
     */
    public static final String KEY_ID = "id";

    /**
     * uid
     */
    public static final String KEY_UID = "uid";

    /**
     * 亲密度
     */
    public static final String KEY_INTIMACY = "qinmidu";

    /**
     * 昵称
     */
    public static final String KEY_NICK = "nick";
    public static final String KEY_LEVEL = "lv";
    public static final String KEY_VOTE = "vote";
    public static final String KEY_PHOTO_URL = "photoUrl";
    /**
     * This is the only key beyond those in IFanIntimacyRangeRsp; every other key has the same
     * value there.
     */
    public static final String KEY_IS_FANS = "isfans";
}
