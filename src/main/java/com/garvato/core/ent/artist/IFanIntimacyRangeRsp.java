/*
 * String keys naming the fields of each entry in a fan intimacy range response: id, uid, intimacy,
 * nickname, level, votes and photo URL.
 */
package com.garvato.core.ent.artist;

public interface IFanIntimacyRangeRsp {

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

    /**
     * 等级
     */
    public static final String KEY_LEVEL = "lv";

    /**
     * 投票数
     */
    public static final String KEY_VOTE = "vote";

    /**
     * photo url
     */
    public static final String KEY_PHOTO_URL = "photoUrl";
}
