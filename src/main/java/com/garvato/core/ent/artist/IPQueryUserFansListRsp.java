/*
 * Shared Uint32 constants holding the fans list query type values 1, 2, 5, 6 and 7.
 */
package com.garvato.core.ent.artist;

import com.yy.mobile.yyprotocol.core.Uint32;

/**
 * 粉丝列表查询类型
 */
public interface IPQueryUserFansListRsp {
    public static final Uint32 TYPE_1 = new Uint32(1);
    public static final Uint32 TYPE_2 = new Uint32(2);
    public static final Uint32 TYPE_5 = new Uint32(5);
    public static final Uint32 TYPE_6 = new Uint32(6);
    public static final Uint32 TYPE_7 = new Uint32(7);
}
