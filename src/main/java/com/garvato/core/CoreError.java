/*
 * A plain error value made of a domain, a numeric code, an optional message and an optional cause,
 * all held in public mutable fields. The code constants are grouped by thousands, plus ERROR_NONE.
 * Each constant's value equals its numeric suffix, so ERROR_2114 is 2114. The constructors differ
 * only in which of message and cause they fill in.
 */
package com.garvato.core;

public class CoreError {
    public Domain domain;
    public String message;
    public Throwable cause;
    /**
     * Usually one of the ERROR_ constants below, but any int is accepted.
     */
    public int code;

    public static final int ERROR_1000 = 1000;
    public static final int ERROR_1001 = 1001;
    public static final int ERROR_1002 = 1002;
    public static final int ERROR_1003 = 1003;
    public static final int ERROR_1004 = 1004;

    public static final int ERROR_2000 = 2000;
    public static final int ERROR_2001 = 2001;
    public static final int ERROR_2002 = 2002;
    public static final int ERROR_2003 = 2003;
    public static final int ERROR_2004 = 2004;
    public static final int ERROR_2005 = 2005;
    public static final int ERROR_2006 = 2006;
    public static final int ERROR_2114 = 2114;
    public static final int ERROR_2115 = 2115;
    public static final int ERROR_2116 = 2116;
    public static final int ERROR_2117 = 2117;
    public static final int ERROR_2118 = 2118;
    public static final int ERROR_2119 = 2119;
    public static final int ERROR_2120 = 2120;
    public static final int ERROR_2121 = 2121;
    public static final int ERROR_2122 = 2122;
    public static final int ERROR_2123 = 2123;
    public static final int ERROR_2124 = 2124;

    /**
     * Zero marks the absence of an error. It sits apart from the grouped codes.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_2100 = 2100;
    public static final int ERROR_2101 = 2101;
    public static final int ERROR_2102 = 2102;
    public static final int ERROR_2103 = 2103;
    public static final int ERROR_2104 = 2104;
    public static final int ERROR_2105 = 2105;
    public static final int ERROR_2106 = 2106;
    public static final int ERROR_2107 = 2107;
    public static final int ERROR_2108 = 2108;
    public static final int ERROR_2109 = 2109;
    public static final int ERROR_2110 = 2110;
    public static final int ERROR_2111 = 2111;
    public static final int ERROR_2112 = 2112;
    public static final int ERROR_2113 = 2113;

    public static final int ERROR_3000 = 3000;
    public static final int ERROR_3001 = 3001;

    public static final int ERROR_4000 = 4000;
    public static final int ERROR_4001 = 4001;
    public static final int ERROR_4002 = 4002;
    public static final int ERROR_4003 = 4003;

    /**
     * The code constants are not tied to a domain; the pairing is up to whoever builds the error.
     */
    public enum Domain {
        Db, Auth, User, Im, Channel, Media
    }

    public CoreError(Domain domain, int errCode, String errMsg) {
        this.domain = domain;
        this.message = errMsg;
        this.code = errCode;
    }

    /**
     * Leaves message and cause null.
     */
    public CoreError(Domain domain, int errCode) {
        this.domain = domain;
        this.code = errCode;
    }

    /**
     * The only constructor that sets cause. The three-argument one leaves cause null.
     */
    public CoreError(Domain domain, int errCode, String errMsg, Throwable throwable) {
        this.domain = domain;
        this.code = errCode;
        this.message = errMsg;
        this.cause = throwable;
    }
}
