/*
 * Module numbers for authentication events; the login (0), report (3) and unknown (10001) values
 * are the same as in AthProtoModType.
 */
package tv.athena.live.signalapi.constant;

/**
 * 该类统一管理鉴权模块号
 */
public class AthAuthModType {
    /**
     * 登陆对象操作类型
     */
    public static final int MOD_TYPE_LOGIN = 0;
    /**
     * REPORT 管理对象操作
     */
    public static final int MOD_TYPE_REPORT = 3;
    public static final int MODE_TYPE_UNKNOW = 10001;
}
