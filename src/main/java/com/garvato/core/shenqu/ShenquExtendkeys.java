/*
 * Defines two groups of key constants and no behavior. ExtendUintKeys wraps numeric keys in the
 * protocol library's Uint32, and ExtendStrKeys holds plain string keys. Every member is public
 * static final and is built once when its nested class loads, so code that writes and code that
 * reads a keyed value must use the same constant to agree on a key.
 */
package com.garvato.core.shenqu;

import com.yy.mobile.yyprotocol.core.Uint32;

public class ShenquExtendkeys {

  /**
   * Each constant wraps the number in its own name. The ...Alias constants wrap the same numbers
   * as earlier keys (1001, 1002, 1011 to 1022 and 1100), but each is a separate object created
   * with new. Code that compares keys with == therefore treats a key and its alias as different.
   * Only a comparison of the wrapped numbers matches them.
   */
  public static class ExtendUintKeys {

    public static final Uint32 uintKey1001 = new Uint32(1001);

    public static final Uint32 uintKey1002 = new Uint32(1002);

    public static final Uint32 uintKey1003 = new Uint32(1003);

    public static final Uint32 uintKey1004 = new Uint32(1004);

    public static final Uint32 uintKey1005 = new Uint32(1005);

    public static final Uint32 uintKey1006 = new Uint32(1006);

    public static final Uint32 uintKey1007 = new Uint32(1007);

    public static final Uint32 uintKey1008 = new Uint32(1008);

    public static final Uint32 uintKey1009 = new Uint32(1009);

    public static final Uint32 uintKey1100 = new Uint32(1100);

    public static final Uint32 uintKey1011 = new Uint32(1011);

    public static final Uint32 uintKey1012 = new Uint32(1012);

    public static final Uint32 uintKey1013 = new Uint32(1013);

    public static final Uint32 uintKey1014 = new Uint32(1014);

    public static final Uint32 uintKey1015 = new Uint32(1015);

    public static final Uint32 uintKey1016 = new Uint32(1016);

    public static final Uint32 uintKey1017 = new Uint32(1017);

    public static final Uint32 uintKey1018 = new Uint32(1018);

    public static final Uint32 uintKey1019 = new Uint32(1019);

    public static final Uint32 uintKey1020 = new Uint32(1020);

    public static final Uint32 uintKey1200 = new Uint32(1200);

    public static final Uint32 uintKey1212 = new Uint32(1212);

    public static final Uint32 uintKey1213 = new Uint32(1213);

    public static final Uint32 uintKey1216 = new Uint32(1216);

    public static final Uint32 uintKey1001Alias = new Uint32(1001);

    public static final Uint32 uintKey1002Alias = new Uint32(1002);

    public static final Uint32 uintKey1011Alias = new Uint32(1011);

    public static final Uint32 uintKey1012Alias = new Uint32(1012);

    public static final Uint32 uintKey1013Alias = new Uint32(1013);

    public static final Uint32 uintKey1014Alias = new Uint32(1014);

    public static final Uint32 uintKey1015Alias = new Uint32(1015);

    public static final Uint32 uintKey1016Alias = new Uint32(1016);

    public static final Uint32 uintKey1017Alias = new Uint32(1017);

    public static final Uint32 uintKey1018Alias = new Uint32(1018);

    public static final Uint32 uintKey1019Alias = new Uint32(1019);

    public static final Uint32 uintKey1020Alias = new Uint32(1020);

    public static final Uint32 uintKey1021 = new Uint32(1021);

    public static final Uint32 uintKey1022 = new Uint32(1022);

    public static final Uint32 uintKey1023 = new Uint32(1023);

    public static final Uint32 uintKey1024 = new Uint32(1024);

    public static final Uint32 uintKey1025 = new Uint32(1025);

    public static final Uint32 uintKey1026 = new Uint32(1026);

    public static final Uint32 uintKey1030 = new Uint32(1030);

    public static final Uint32 uintKey1031 = new Uint32(1031);

    public static final Uint32 uintKey1100Alias = new Uint32(1100);

    public static final Uint32 uintKey1101 = new Uint32(1101);

    public static final Uint32 uintKey1214 = new Uint32(1214);

    public static final Uint32 uintKey1215 = new Uint32(1215);

    public static final Uint32 uintKey1021Alias = new Uint32(1021);

    public static final Uint32 uintKey1022Alias = new Uint32(1022);

    public static final Uint32 uintKey1217 = new Uint32(1217);

    public static final Uint32 uintKey1218 = new Uint32(1218);
  }

  /**
   * Key strings are case-sensitive, and their text does not always follow the constant names.
   * watchCountKey and the other counter keys keep camel case ("watchCount"). isLikeKey, isShareKey
   * and isCommentKey map to all-lowercase "islike", "isshare" and "iscomment".
   * nowTimestampSecondKey is the only key with underscores. Retyping a key from its constant name
   * can therefore produce the wrong string.
   */
  public static class ExtendStrKeys {

    public static final String seqidKey = "seqid";

    public static final String residKey = "resid";

    public static final String owneruidKey = "owneruid";

    public static final String resdescKey = "resdesc";

    public static final String resnameKey = "resname";

    public static final String resurlKey = "resurl";

    public static final String songnameKey = "songname";

    public static final String snapshoturlKey = "snapshoturl";

    public static final String durationKey = "duration";

    public static final String addtimeKey = "addtime";

    public static final String recommendKey = "recommend";

    public static final String reservedKey = "reserved";

    public static final String watchCountKey = "watchCount";

    public static final String likeCountKey = "likeCount";

    public static final String shareCountKey = "shareCount";

    public static final String favorCountKey = "favorCount";

    public static final String isLikeKey = "islike";

    public static final String isShareKey = "isshare";

    public static final String isCommentKey = "iscomment";

    public static final String nowTimestampSecondKey = "now_timestamp_second";
  }

}
