/*
 * Holds integer constants and enums naming the protocol database's tables and each table's fields
 * in declaration order. Java ordinals follow that order, so inserting or reordering constants
 * shifts every ordinal after the change.
 */
package com.bratevik.db;

/**
 * 协议db表定义，表格Id，表结构
 */
@SuppressWarnings("unused")
public class ProtoTable {

    public static final int ONE_DIM_KEY = 0x01;
    public static final int PROTO_DB_ID = 0;

    /**
     * E_TBL_NUM is declared last, so its ordinal equals the number of tables before it, here 6.
     */
    public static enum TABLE_ID {
        E_TBL_LOGINUINFO,
        E_TBL_SESSUINFO,
        E_TBL_SESSINFO,
        E_TBL_SLIST,
        E_TBL_QLIST,
        E_TBL_GUILD,
        E_TBL_NUM
    }

    /* LOGIN_USER_INFO */
    public static enum LOGINUINFO {
        dwUid,
        blobCookie,
        strToken,
        dwSid,
        dwSubSid,
        dwLoginState,
        strPassport,
        strUdb,
        strExtension,
        dwVideoAppId,
        strNick,
        strSign
    }

    /* SESSION_USER_INFO */
    public static enum SESSUINFO {
        dwUid,
        strNick,
        strSign,
        btSex,
        dwYYid
    }

    /* SESSION_INFO */
    public static enum SESSINFO {
        dwSid,
        strName,
        btCodec,
        btStyle,
        dwSort,
        dwPid,
        bIsProtected,
        bSubMemberOnly,
        bIsTextLimit,
        bTextLimitGuestOnly,
        bIsGuestLimit,
        dwGuestWaitTime,
        dwGuestMaxText,
        bGuestJoinMicQueue,
        bGuestNoSpeak,
        bGuestNoEnter,
        bTopAccessLimit,
        dwFrameTransMode,
        dwFrameNumOfLow,
        dwFrameNumOfHigh,
        /**
         * The trailing comma after the last constant is legal in a Java enum and adds no constant.
         */
        dwOnline,
    }

    /**
     * Each enum numbers its own ordinals from 0, so dwSid has ordinal 0 in LOGINSLIST, LOGINQLIST
     * and LOGINGUILD alike.
     */
    public static enum LOGINSLIST {
        dwSid,
        dwAsid,
        strName
    }

    public static enum LOGINQLIST {
        dwSid,
        dwAsid,
        dwTid,
        strName
    }

    public static enum LOGINGUILD {
        dwSid,
        dwAsid,
        strName
    }
}
