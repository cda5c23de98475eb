/*
 * Defines the service-module events (module type 4) as plain data classes. Each subclass fixes its
 * event type number in its constructor, and EtSvcBase reports that number through eventType().
 * Callers switch on that number and cast to the matching subclass to read its public fields. A
 * static table turns an event type into a message id, and the channel-state event turns its packed
 * AP address into dotted text. Beyond that the classes hold no logic; other code fills in and
 * reads their fields directly.
 */
package tv.athena.live.signalapi.entity;

import android.util.SparseArray;

/**
 * 用于解析athena service的所有业务事件，请按下列格式使用：
 * <p/>
 * switch (event.eventType())
 * {
 * case AthSvcEvent.EvtType.ETSVC_SERVICE_DATA:
 * {
 * AthSvcEvent.ETSvcData data = (AthSvcEvent.ETSvcData)event;
 * // TODO
 * break;
 * }
 * case nnn:
 * ...
 * default:
 * break;
 * }
 */
public class AthSvcEvent {
    /**
     * 通过EventType 获取MessageID
     *
     * @param eventId
     * @return int id
     */
    public static int getMessageIdByEventId(int eventId) {
        // An event type with no case, including ETSVC_SUBSCRIBE_RES (2) and ETSVC_LOGIN_RES (3),
        // skips every branch and returns 0. ETSVC_CHANNEL_STATE (4) gives 3. Types 1 and 5 through
        // 11 give back their own number; for example, event 7 yields 7 and event 8 yields 8, even
        // though the cases are written out of order.
        int msgId = 0;
        switch (eventId) {
            case EvtType.ETSVC_SERVICE_DATA: {
                msgId = 1;
                break;
            }
            case EvtType.ETSVC_CHANNEL_STATE: {
                msgId = 3;
                break;
            }
            case AthSvcEvent.EvtType.ETSVC_OPERATE_RES: {
                msgId = 5;
                break;
            }
            case AthSvcEvent.EvtType.ETSVC_BULLITE_SERVICE_RES: {
                msgId = 6;
                break;
            }
            case AthSvcEvent.EvtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_RES: {
                msgId = 8;
                break;
            }
            case AthSvcEvent.EvtType.ETSVC_BULLITE_UPDATE_BROCAST: {
                msgId = 7;
                break;
            }
            case AthSvcEvent.EvtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST: {
                msgId = 9;
                break;
            }
            case AthSvcEvent.EvtType.ETSVC_GET_MOBILE_USER_INFO_RES: {
                msgId = 10;
                break;
            }
            case AthSvcEvent.EvtType.ETSVC_QUERY_BAIDU_UINFO_RES: {
                msgId = 11;
                break;
            }
        }
        return msgId;
    }

    /**
     * Service层事件类型
     */
    public static class EvtType {
        /**
         * 业务数据返回事件
         */

        public static final int ETSVC_SERVICE_DATA = 1;

        /*
         * Subscribe通知
         */
        public static final int ETSVC_SUBSCRIBE_RES = 2;

        /*
         * 登陆结果
         */
        public static final int ETSVC_LOGIN_RES = 3;

        /*
         * 通道状态
         */
        public static final int ETSVC_CHANNEL_STATE = 4;

        /*
         * 操作结果
         */
        public static final int ETSVC_OPERATE_RES = 5;


        /*
         * 情报服务
         * 情报服务的返回
         */
        public static final int ETSVC_BULLITE_SERVICE_RES = 6;
        /*
         * 情报服务的推送
         */
        public static final int ETSVC_BULLITE_UPDATE_BROCAST = 7;

        /*
         * 广播文字消息
         * 单发
         */
        public static final int ETSVC_BROADCAST_TEXT_BY_SERVICE_RES = 8;

        /*
        * 群发
        */
        public static final int ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST = 9;

        /**
         * 获取手机号用户信息
         */
        public static final int ETSVC_GET_MOBILE_USER_INFO_RES = 10;

        /**
         * 请求获取百度登录信息
         */
        public static final int ETSVC_QUERY_BAIDU_UINFO_RES = 11;

    }

    /**
     * Service层事件基类
     */
    public static class EtSvcBase extends AthProtoEvent {
        /**
         * Every service event reports module type 4, the same value AthSvcRequest uses as mtype
         * for the requests of this service.
         */
        @Override
        public int modType() {
            return 4;
        }

        /**
         * Returns whatever mEvtType holds, so the value set by a subclass constructor or a later
         * setEvtType call decides which case a switch on the event picks.
         */
        @Override
        public int eventType() {
            return mEvtType;
        }


        public void setEvtType(int type) {
            mEvtType = type;
        }

        /**
         * EtSvcBase has no constructor of its own, so a plain EtSvcBase, or any subclass that
         * never assigns this field, reports event type 0.
         */
        public int mEvtType;
    }

    /**
     * 业务数据返回
     */
    public static class ETSvcData extends EtSvcBase {
        public ETSvcData() {
            mEvtType = EvtType.ETSVC_SERVICE_DATA;
        }

        /**
         * mSvcType names the service the mData payload belongs to; this class keeps the payload as
         * a byte array and does not decode it.
         */
        public int mSvcType;
        public byte[] mData;
    }

    /**
     * 通道状态
     */
    public static class ETSvcChannelState extends EtSvcBase {
        /**
         * These are the values the state field is expected to hold; nothing in this class checks
         * that state is one of them.
         */
        public static final int STATE_INIT = 0;
        public static final int STATE_CONNECTING = 1;
        public static final int STATE_READY = 2;
        public static final int STATE_RECONNECTING = 3;
        public static final int STATE_ERROR = 4;
        public static final int STATE_CONNECTED = 5;
        public static final int STATE_CLOSED = 6;

        public ETSvcChannelState() {
            mEvtType = EvtType.ETSVC_CHANNEL_STATE;
        }

        public int state;
        /**
         * An IPv4 address packed into an int with the first dotted octet in the lowest byte, which
         * is the order ipv4ToString reads it in.
         */
        public int mApIp;

        public String getApIpString() {
            return ipv4ToString(mApIp);
        }

        private String ipv4ToString(int ip) {
            return (0xff & ip) + "."
                    + (0xff & (ip >> 8)) + "."
                    + (0xff & (ip >> 16)) + "."
                    + (0xff & (ip >> 24));
        }
    }

    /**
     * 基本操作状态
     */
    public static class ETSvcOperateRes extends EtSvcBase {
        public ETSvcOperateRes() {
            mEvtType = EvtType.ETSVC_OPERATE_RES;
        }

        /**
         * resCode takes one of the SUCCESS, NO_LOGIN or SVC_NO_READY values below; an event whose
         * code is never set reads as SUCCESS, since both are 0.
         */
        public int resCode;
        public String context;

        public static final int SUCCESS = 0;   //成功
        public static final int NO_LOGIN = 1;   //异常，或者你没有登陆
        public static final int SVC_NO_READY = 2;
    }

    /**
     * 情报服务的返回
     */
    public static class ETSvcBulliteServiceRes extends EtSvcBase {
        public ETSvcBulliteServiceRes() {
            mEvtType = EvtType.ETSVC_BULLITE_SERVICE_RES;
        }

        public long topSid;
        public long subSid;
        public int timestamp;
        /**
         * lenUnzip is carried as a separate number next to strContext; this class neither
         * decompresses the content nor checks it against that length.
         */
        public int lenUnzip;
        public byte[] strContext;         //内容
    }
    /*
     * 情报服务的推送
     */
    public static class ETSvcBulliteUpdateBrocast extends ETSvcBulliteServiceRes {
        /**
         * The superclass constructor runs first and sets type 6, then this line replaces it with
         * 7. A switch can therefore tell pushes apart from direct replies while both share every
         * field of the reply class.
         */
        public ETSvcBulliteUpdateBrocast() {
            mEvtType = EvtType.ETSVC_BULLITE_UPDATE_BROCAST;
        }

        public long operaterUid;    //最后编辑人的Uid
    }

    /**
     * 广播消息的时候，对消息内容进行审核的结果通知
     */
    public static class ETSvcBroadcastTextByServiceRes extends EtSvcBase {

        public ETSvcBroadcastTextByServiceRes() {
            mEvtType = EvtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_RES;
        }

        /**
         * 成功
         */
        public static final int RESCODE_SUCCESS = 0;

        /**
         * 通用失败
         */
        public static final int RESCODE_COMMON_FAIL = 1;

        /**
         * 身份权限有问题
         */
        public static final int RESCODE_ROLE = 2;

        /**
         * 该用户不在线
         */
        public static final int RESCODE_NOT_ONLINE = 3;

        /**
         * 时间间隔太短
         */
        public static final int RESCODE_INTERVAL = 4;

        /**
         * 发言长度超过限制
         */
        public static final int RESCODE_TOO_LONG = 5;

        /**
         * 该用户存在于黑名单中
         */
        public static final int RESCODE_BLACKLIST = 6;

        /**
         * 该用户为匿名用户？
         * 该用户为未登陆用户
         */
        public static final int RESCODE_ANONYMOUS_USER = 7;

        /**
         * 该角色用户名不能在本频道发言。
         */
        public static final int RESCODE_SESS_ROLE = 8;

        /**
         * 当前所在子频道错误。
         */
        public static final int RESCODE_SID_MISMATCH = 9;


        /**
         * Codes from 1100 upward form a block separate from the request-level codes 0 to 9, so a
         * caller can tell content-review outcomes from permission or rate failures by range alone.
         */
        public static final int RESCODE_POLITICAL = 1100;               // 时政有害信息
        public static final int RESCODE_PORNOGTAPHY = 1101;             // 黄色暴力有害信息
        public static final int RESCODE_SCAM = 1102;                    // 欺诈有毒信息
        public static final int RESCODE_ADVERTISE = 1103;               // 广告有害信息
        public static final int RESCODE_BET_POISON = 1104;              // 赌博有毒信息
        public static final int RESCODE_FAKE_OFFICAL = 1105;            // 冒牌官方机构有害信息
        public static final int RESCODE_VOILENCE = 1106;                // 恐吓等有害信息
        public static final int RESCODE_LINK_WEBSITE = 1107;            // 含有链接等有害信息
        public static final int RESCODE_STREAM_TO_ARTIFICAL = 1108;     // 待人工审核

        /**
         * Starts at 0, which equals RESCODE_SUCCESS, so an event whose code was never filled in
         * reads as a success.
         */
        public int mRescode;

        public long mTopSid;
        public long mSid;
        public long mUid;
    }

    /**
     * 某一频道内有人广播消息了。
     */
    public static class ETSvcChannelBroadcastText extends EtSvcBase {
        /**
         * Fixes type 9, which getMessageIdByEventId maps to message id 9.
         */
        public ETSvcChannelBroadcastText() {
            mEvtType = EvtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST;
        }

        public long mTopSid;
        public long mSid;
        public long mUid;
        public String mChat;
        public String mNick;            //聊天对象名称
        public long mRolerMask;         //频道内显示的角色，如主播、解说等。多个角色时按位取值。
        /**
         * Created empty with every event, so a reader can look up a key without a null check; keys
         * are integer tags and values are raw bytes.
         */
        public SparseArray<byte[]> mExtInfo = new SparseArray<>();     //附加信息，如等级、VIP级别、成就等。
    }
}
