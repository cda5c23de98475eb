/*
 * Holds the SDK version string as a single public constant.
 */
package com.yy.yycloud.bs2;

public class Version {

    /**
     * SDK version.
     */
    public static final String VERSION = "1.1.8";

}
