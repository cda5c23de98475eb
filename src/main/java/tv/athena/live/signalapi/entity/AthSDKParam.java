/*
 * Collects the parameter types for the signal SDK: AppInfo is the only class with instance fields,
 * filled by the caller with app name, version, log and network settings and printable through
 * toString, while the other nested classes only name values. LogLevel supplies the numbers for
 * AppInfo.logLevel, SessInfoItem the integer keys for channel info, and TextChatExtInfo,
 * IMUInfoPropSet and IMUInfoModPropSet the keys for chat extension fields, profile reads and
 * profile edits. The static final constants are compile-time constants, so Java copies their
 * values into any class that uses them; after changing one, every user must be recompiled to see
 * the new value.
 */
package tv.athena.live.signalapi.entity;

import android.util.SparseArray;

/**
 * Serves only as a namespace: it declares nothing but nested static classes.
 */
public class AthSDKParam {
    /**
     *     初始化appInfo
     */
    public static class AppInfo {
        /**
         * App名字,请替换成自己APP的名称
         */
        public String appname;
        /**
         * App版本，请替换成自己App的版本
         */
        public String appVer;
        /**
         * 当前的马甲码
         */
        public int appFaction;
        /**
         * 可选指定LogLevel，缺省利用DEBUG输出本地log
         */
        public int logLevel = AthSDKParam.LogLevel.LOG_DEBUG;
        /**
         * 指定log写入到本地目录
         */
        public String logPath;

        /**
         * Defaults matter here: writeLog starts true and logLevel starts at LOG_DEBUG (1), so an
         * AppInfo built without changes has both set toward local logging, while logPath and the
         * other string fields start null.
         */
        public boolean writeLog = true;

        /**
         * so 路径,一般只有在so不是安装在默认路径的时候，才需要传入该参数，否则传入null
         */
        public String libPath = null;

        /**
         * Left null until assigned; toString then prints it as bdCUid='null', quotes included, the
         * same way it prints an unset appname, logPath or libPath.
         */
        public String bdCUid;
        /**
         * 用于标识终端
         */
        public long terminalType = 0;

        /**
         * Defaults to false; testEnv below is also false by default as an uninitialised boolean
         * field.
         */
        public boolean useIpV6 = false;

        public boolean testEnv;

        /**
         * key用于标识icon 区域
         */
        public SparseArray<byte[]> type2Icon = new SparseArray<>();

        /**
         * Concatenates every field into one line, quoting the five string fields; type2Icon goes
         * through SparseArray.toString, which lists each key=value pair, and each byte[] value
         * prints as its type and identity hash, such as [B@ followed by hex digits, not its
         * contents, so two AppInfo strings can differ even when the icon bytes are equal.
         */
        @Override
        public String toString() {
            // Field order in the output follows this expression, not the declarations:
            // terminalType is printed before bdCUid.
            return "AppInfo{" +
                    "appname='" + appname + '\'' +
                    ", appVer='" + appVer + '\'' +
                    ", appFaction=" + appFaction +
                    ", logLevel=" + logLevel +
                    ", logPath='" + logPath + '\'' +
                    ", writeLog=" + writeLog +
                    ", libPath='" + libPath + '\'' +
                    ", terminalType=" + terminalType +
                    ", bdCUid='" + bdCUid + '\'' +
                    ", useIpV6=" + useIpV6 +
                    ", testEnv=" + testEnv +
                    ", type2Icon=" + type2Icon +
                    '}';
        }
    }

    /**
     * 初始化字段logLevel定义
     */
    public static class LogLevel {
        /**
         * Values rise with severity in declared order, 0, 1, 3, 5, 7, leaving 2, 4 and 6 unnamed,
         * so a stored logLevel of 2 matches none of these constants though it still sorts between
         * LOG_DEBUG and LOG_INFO.
         */
        public final static int LOG_VERBOSE = 0;
        public final static int LOG_DEBUG = 1;
        public final static int LOG_INFO = 3;
        public final static int LOG_WARN = 5;
        public final static int LOG_ERROR = 7;
        /**
         * Integer.MAX_VALUE, 2147483647, is greater than every other level in this class, which
         * places LOG_NONE above LOG_ERROR in any numeric comparison.
         */
        public final static int LOG_NONE = Integer.MAX_VALUE;
    }

    /**
     * 频道的类别
     */
    public static class SessChannelStyle {
        /**
         * These three are static but not final, so they are not compile-time constants: their
         * values are read at run time and any assignment changes them for every reader. The
         * numbers 0, 1 and 2 line up with the style codes listed in the SIT_STYLE comment.
         */
        public static int FREE_STYLE = 0;
        public static int CHAIR_STYLE = 1;
        public static int MIC_STYLE = 2;
    }

    /**
     * 获取频道信息的Key
     */
    public static class SessInfoItem {
        /**
         * Every key in this class has a distinct value, but declaration order is not numeric
         * order: SIT_SID 0x101 is declared before SIT_NAME 0x100, and SIT_APPLY_JIFEN 0x135 sits
         * among the 0x11x keys. Search by value before adding a key to avoid a clash.
         */
        public static final int SIT_SID = 0x101;       // Uint32
        public static final int SIT_NAME = 0x100;     // String
        public static final int SIT_CREATETIME = 0x110;//(4) Uint32 创建时间
        public static final int SIT_STYLE = 0x113;     //(4) Uint32 0-free 1-主席麦 2-一麦多坐
        public static final int SIT_PID = 0x106;        // Uint32
        public static final int SIT_OWNER = 0x107;        //(2) Uint64 群ID/频道主ID
        public static final int SIT_LIMITPASSWD = 0x105;     //(2) String 密码?
        public static final int SIT_TYPESTRING = 0x117;     //(2) String 频道摘要说明
        public static final int SIT_PAIMING = 0x119;    //(6) Uint32 本月总排行
        public static final int SIT_JIFEN = 0x118;     //(6) Uint32 本月积分
        public static final int SIT_BHASPASSWD = 0x112;
        public static final int SIT_CODECRATE = 0x111;
        public static final int SIT_MICROTIME = 0x114;

        public static final int SIT_BULLETIN = 0x104;
        public static final int SIT_BULLETINTIMESTAMP = 0x11B;
        public static final int SIT_ISPUB = 0x102;
        public static final int SIT_ISLIMIT = 0x103;
        public static final int SIT_ISLIMITPASSWD = 0x109;    // 是否需要密码
        public static final int SIT_MEMBERLIMIT = 0x108;      // member limit
        public static final int SIT_TYPE = 0x116;
        public static final int SIT_REALTIME = 0x11A;
        public static final int SIT_ALIASESID = 0x115;

        public static final int SIT_APPLY_JIFEN = 0x135;

        public static final int SIT_INTRODUCE = 0x11C;        // 频道介绍
        public static final int SIT_VOICEQC = 0x11D;

        public static final int SIT_INFO_OPERATOR = 0x11E;    //对频道操作最后一人的昵称
        public static final int SIT_ISPTYPE = 0x11F;
        public static final int SIT_ISTXTLIMIT = 0x120;
        public static final int SIT_TXTLIMITTIME = 0x121;

        public static final int SIT_SUBCHANNEL_ORDER = 0x122 ;  //二级频道排序

        public static final int SIT_GUILD_LOGO = 0x123 ;   //公会LOGO
        public static final int SIT_GUILD_LOGO_URL = 0x124 ;  //公会LOGO URL

        public static final int SIT_JIEDAI = 0x125;

        public static final int SIT_GUEST_JOINMAIXU = 0x128 ;
        public static final int SIT_GUEST_MAXTXTLEN = 0x127 ;
        public static final int SIT_GUEST_ENABLELIMIT = 0x129 ;
        public static final int SIT_GUEST_WAITTIME = 0x126 ;

        public static final int SIT_GUEST_TXTSPEED = 0x130 ;
        public static final int SIT_GUEST_VOICE = 0x132 ;   // 游客是否可以发声音

        public static final int SIT_SEND_URL_TXT = 0x134 ;   //游客连接文本是否可发起
        public static final int SIT_GUESTCONTROL = 0x133;

        // 频道设置成申请上麦发言后才能发言
        public static final int SIT_APPLY_ANNOUNCE = 0x136;

        public static final int SIT_GUEST_SEND_MSG_LIMIT = 0x137;//游客是否可以发信息

        // 频道最少需要多少人在麦上才能互动
        public static final int SIT_LARGE = 0x138;

        public static final int SIT_CHORUS = 0x139;
        public static final int SIT_ASSEMBLEFRAMENUM = 0x13A;// 聚合流数
        public static final int SIT_ASSEMBLEQUALITYFRAMENUM = 0x13B;// 聚合流帧率
        public static final int SIT_FRAMETRANSMODE = 0x13C;          // double or resend


        /**
         * 0X and 0x are the same hexadecimal prefix in Java; 0X13D is 317, between
         * SIT_FRAMETRANSMODE 0x13C and SIT_MEMBER_SEND_URL_TXT 0x13E.
         */
        public static final int SIT_CRITICALFRAMETHRESHOLD = 0X13D;

        public static final int SIT_COMMANDBROADCAST    = 0x140;
        public static final int SIT_MEMBER_SEND_URL_TXT = 0x13E;// 是否可以发送网址文本
        public static final int SIT_REMARKNAME          = 0x13F;// 备注名

        public static final int SIT_GUEST_APPLY_NOTIFY  = 0x141;
        public static final int SIT_SEND_IMAGE          = 0x142;
        public static final int SIT_GUEST_TXT_BINDMOBILE = 0x143; // 没有绑定手机的游客是否不能发言
        public static final int SIT_VIPGRADE_SENDIMAGE  = 0x144;
        public static final int SIT_SUBCHANNEL_SEND_PICTURE = 0x145;
        public static final int SIT_BUY_SESSID_FLAG = 0x146;//频道购买点
        public static final int SIT_SHOW_RECRUIT_INFO = 0X147;//是否用于招募信息流显示 0：否  1：是,会添加相关标签


        public static final int SIT_APPPLUGINURL = 0x152;
        public static final int SIT_APPPLUGINVERSION = 0x153;
        public static final int SIT_APPPLUGINMD5 = 0x154;
        public static final int SIT_FORCEUPDATEVERSION = 0x155;
        public static final int SIT_APPNAME = 0x156;
        public static final int SIT_APPAPPTYPEID = 0x151;
        /**
         * The medal keys open a run in the 0x2000 block (0x2011 is 8209), far above the 0x100
         * channel fields and the 0x1000 media span declared below.
         */
        public static final int SIT_MEDAL_VIOLET_GOLD_SESSION = 0x2011;  // 紫金轰天炮, 天字第一号, 全局申请
        public static final int SIT_MEDAL_VIOLET_LOGO_URL = 0x2012;   // 紫金轰天炮图标地址
        public static final int SIT_MEDAL_NAME  = 0x2013;     // 标警名称
        public static final int SIT_MEDAL_DESCRIPTION  = 0x2014;  // 标警描述
        public static final int SIT_MEDAL_LINK_URL = 0x2015;      // 跳转页面地址
        public static final int SIT_MEDAL_ID = 0x2016;            // 勋章id
        /**
         * These are hexadecimal, so 0x2019 (8217) and SIT_DISBAND_STATUS 0x2020 (8224) are not
         * adjacent; 0x201A to 0x201F are not used by this class.
         */
        public static final int SIT_DISBAND_APPLY_TIME = 0x2019;            // 解散申请时间
        public static final int SIT_DISBAND_STATUS = 0x2020;            // 解散申请状态

        public static final int SIT_MEDAL_GRADE = 0x2021;         // 勋章等级

        // 音视频媒体底层传输层参数控制开关
        public static final int SIT_MEDIA_PARAM_START = 0x1000;  // 音视频参数设置起始地址
        /**
         * With SIT_MEDIA_PARAM_START (0x1000, 4096) this marks a span ending at 0x1200 (4608); the
         * keys declared from 0x1001 to 0x1019 and SIT_CLIENT_USER_TRACE_PARAM at 0x1015 all fall
         * inside it, e.g. SIT_JITTER_PREFETCH_COUNT 0x1018 is 4120.
         */
        public static final int SIT_MEDIA_PARAM_END = 0x1200;    // 音视频参数设置结束地址
        public static final int SIT_MEDIA_PACK_AUDIO = 0x1001;       // 音频PACK开关, 值为0时关闭, 值为1时开启
        public static final int SIT_MEDIA_FEC_PARAM = 0x1003;        // FEC选线策略
        public static final int SIT_MEDIA_FEC_START_MIN_DR = 0X1004; // FEC开始丢包阈值下限
        public static final int SIT_MEDIA_FEC_START_MAX_DR = 0X1005; // FEC开始丢包阈值上限
        public static final int SIT_MEDIA_FEC_START_MIN_RTT = 0X1006;// FEC开始RTT阈值下限
        public static final int SIT_MEDIA_FEC_START_MAX_RTT = 0X1007;// FEC开始RTT阈值上限
        public static final int SIT_MEDIA_LBR_PARAM_OFFSET = 0X1008; // LBRE丢包设置偏移量
        public static final int SIT_MEDIA_LBR_PARAM_LOSSRATE = 0X1009;// LBRE丢包设置阈值
        public static final int SIT_ENABLE_NEW_JITTER_PARAM = 0x1013; // 是否使用新的Jitter参数
        public static final int SIT_MULTI_RESEND_PARAM = 0x1012; // 多通道重传策略
        public static final int SIT_MEDIA_CHANNEL_LBR_PARAM = 0x1010; // 多通道LBR算法
        public static final int SIT_MEDIA_CHANNEL_FEC_PARAM = 0x1011; // 多通道FEC算法
        public static final int SIT_STAT_UPLOAD_LEVEL_PARAM = 0x1014; // 数据上传等级过滤
        public static final int SIT_MEDIA_SELECT_PROXY_BY_RTT = 0x1002; // 是否根据RTT选路
        public static final int SIT_MEDIA_DOUB_MEDIA_BY_RTT = 0x1016; // 根据RTT进行双流媒体
        public static final int SIT_LOWLOST_JITTER_PARAM = 0x1017; // 是否开启低丢包下重置抖动缓冲的逻辑
        public static final int SIT_JITTER_PREFETCH_COUNT = 0x1018; // 抖动缓存等候阈值
        public static final int SIT_PKT_SEND_INTERVAL_CNT       = 0x1019;       // 数据包发送间隔统计表
        public static final int SIT_MEDIA_TRANFPORT_STYLE = 0x0180; // 媒体传输方式
        public static final int SIT_ENABLE_RECEPTION_CONFIG = 0X0185;//是否开启了首映模式
        public static final int SIT_GUEST_ACCESS_LIMIT = 0X0183;//游客限制 自己设置麦上限
        public static final int SIT_GUEST_ACCESS_TOP_LIMIT = 0X0184;//游客限制管理员设置麦上限

        public static final int SIT_SESSION_CARD_SUFFIX = 0x188 ; // 频道公告卡后半段频道类型
        public static final int SIT_SESSION_CARD_PREFIX = 0x187 ; // 频道公告卡前半段频道类型(PC，移动)
        public static final int SIT_RECEPTION_PROMPT = 0X0186; // mobile首映模式信息
        public static final int SIT_ROLER_CHANGED = 0x189;   //翻转设置

        // 是否修复重复两边回ack的问题(false:关闭，true;开启，默认关闭)
        public static final int SIT_SESSION_DOUBLE_RESEND = 0x0190;
        public static final int SIT_SESSION_CHOOSE_PROXY = 0x0191;
        /**
         * The 0x2000 block starts here with SIT_UINFO_DISPLAY_CONTROL (8192) and continues through
         * 0x2005; SIT_AUTHENTICATED and SIT_CREDIT_VALUE below take 0x2017 and 0x2018, next to the
         * medal keys.
         */
        public static final int SIT_UINFO_DISPLAY_CONTROL = 0x2000;  // UInt32
        public static final int SIT_SERVICE_STATUS = 0x2001;     // 服务状态
        public static final int SIT_SERVICE_ACCESS = 0x2002;     // 0 or 1
        public static final int SIT_CHARGE_ACCESS = 0x2003;      // 0 or 1
        public static final int SIT_TEMPLATE_ID = 0x2004;        // 模版id
        public static final int SIT_QUFU_ID = 0x2005;            // 0/1，缺省0
        public static final int SIT_AUTHENTICATED = 0x2017;      // 控制是否开启认证标识,0或1，缺省0

        public static final int SIT_CREDIT_VALUE = 0x2018;// 积分值


        /**
         * The comment gives this key a string-to-string map value rather than a number; its value
         * 0x1015 (4117) lies in the media parameter span between 0x1014 and 0x1016.
         */
        public static final int SIT_CLIENT_USER_TRACE_PARAM = 0x1015;  // Map<String, String>

    }

    /**
     * 频道服务类型
     */
    public static class ChannelSvcType {
        //3  Channel BC Svc (online)
        public static final int ONLINE_USER_BC_SVC = 0x3;
    }

    /**
     * 聊天扩展信息字段
     */
    public static class TextChatExtInfo {
        /**
         * Extension codes run from 0x0001 to 0x0008 with none skipped.
         */
        public static final int EXT_VIP_TYPE = 0x0001;      // VIP类型
        public static final int EXT_ROLE_TYPE = 0x0002;     // 角色类型
        public static final int EXT_GENDER = 0x0003;     // 性别
        public static final int EXT_IMID = 0x0004;
        public static final int EXT_VIP_LIANGNO = 0x0005;
        public static final int EXT_ACTIVE = 0x0006;

        public static final int EXT_GAMING = 0x0007;      //游戏中

        public static final int EXT_EXTENSION = 0X0008; //扩展字段
        public static final String INVALID_VALUE = "";

    }


    /**
     * 获取个人信息的Key
     */
    public static class IMUInfoPropSet {

        /**
         * Each value is the literal key string; all but one equal their field name, the exception
         * being uid, whose key is "id".
         */
        public final static String uid = "id";
        public final static String sign = "sign";
        public final static String nick = "nick";
        public final static String intro = "intro";
        public final static String sex = "sex";
        public final static String baidu_nick = "baidu_nick";
        public final static String tieba_nick = "tieba_nick";
        public final static String yyno = "yyno";
        public final static String birthday = "birthday"; //生日

        public final static String area = "area";
        public final static String province = "province";
        public final static String city = "city";

        public final static String custom_logo = "custom_logo";
        public final static String logo_index = "logo_index";

        public final static String hd_logo_100 = "hd_logo_100";
        public final static String hd_logo_144 = "hd_logo_144";
        public final static String hd_logo_640 = "hd_logo_640";

        public final static String jifen = "jifen";//积分
        public final static String stage_name = "stage_name";//艺名

    }

    /**
     * 设置个人信息修改字段
     */
    public static class IMUInfoModPropSet {
        /**
         * These numeric edit codes are a separate table from the string keys in IMUInfoPropSet, so
         * nick is read with "nick" but changed with UIT_NICK 0x02; the codes are distinct,
         * declared out of order, and range from 0x02 to 0x51 (81).
         */
        public final static int UIT_NICK = 0x02;
        public final static int UIT_GENDER = 0x05;
        public final static int UIT_BIRTHDAY = 0x03;  //生日
        public final static int UIT_AREA = 0x08;
        public final static int UIT_PROVINCE = 0x09;
        public final static int UIT_CITY = 0x0A;
        public final static int UIT_SIGN = 0x36;
        public final static int UIT_INTRO = 0x38;
        public final static int UIT_BAIDU_NICK = 0x51;
    }

    /**
     * 音频QC
     */
    public static class VoiceQC {
        // 1高质量(网络较好时) 0低流量(网络卡时)
        public static int realtime = 1;
        /**
         * Like SessChannelStyle, realtime and quality are static non-final ints, so they can be
         * reassigned at run time and are not inlined into other classes.
         */
        public static int quality = 0;
    }

}
