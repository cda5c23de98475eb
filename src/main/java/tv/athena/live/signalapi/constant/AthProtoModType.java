package tv.athena.live.signalapi.constant;

/**
 * 该类统一管理模块号
 */
public class AthProtoModType {

    /**
     * 会话管理对象
     */
    public static final int MOD_TYPE_SESSION = 1;

    /**
     * 媒体对象操作
     */
    public static final int MOD_TYPE_MEDIA = 2;

    /**
     * 登陆对象操作类型
     */
    public static final int MOD_TYPE_LOGIN = 0;
    /**
     * REPORT 管理对象操作
     */
    public static final int MOD_TYPE_REPORT = 3;

    /**
     * Svc（App层数据通道封装）
     */
    public static final int MOD_TYPE_SVC = 4;

    /**
     * QosReport
     */
    public static final int MOD_TYPE_QOS_REPORT = 7;

    /**
     * 模块类型的未知类型
     */
    public static final int MODE_TYPE_UNKNOW = 10001;
}
