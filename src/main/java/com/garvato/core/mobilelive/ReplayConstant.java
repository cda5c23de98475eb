/*
 * Shared constants for replay: small integer values and the string keys under which a replay's id,
 * uid, URLs, title and flags are stored.
 */
package com.garvato.core.mobilelive;

/**
 * 描述:  Replay常量地方
 */

public class ReplayConstant {

    public static final int valueZero =0;
    public static final int valueOne =1;
    public static final int valueThree =3;
    public static final int valueFour =4;
    public static final int valueFive =5;
    public static final int valueSix =6;

    /**
     * The code that stores a value and the code that reads it must use the same key string, so
     * renaming a key on one side breaks the lookup.
     */
    public static final String replayIdKey = "data_replay_id";
    public static final String replayUidKey = "data_replay_uid";
    public static final String replayUrlKey = "data_replay_url";
    public static final String replayImgUrlKey = "data_replay_imgurl";
    public static final String useTrueUidKey = "data_use_true_uid";
    public static final String replayIsvrKey = "data_replay_isvr";
    public static final String replayTitleKey = "data_replay_title";
    public static final String replayPathKey = "to_mobile_live_replay_path";
    public static final String likeFragmentTag = "FRAGMENT_TAG_LIKE";
    public static final String personalReplayUidKey  = "mobile_live_personal_replay_uid";
}
