/*
 * Defines the session module's event vocabulary: the integer event-type constants in EvtType, a
 * lookup from event type to a 200xx message id, and a family of plain data classes, one per event.
 * Each event class extends ETSessBase and stamps its own distinct type in its constructor through
 * setEvtType, so eventType() identifies the concrete class and getMessageIdByEventId converts it
 * to a message id. Shared holders such as SessUInfoKeyVal and ChInfoKeyVal keep decoded properties
 * in maps keyed by integer tags and return a sentinel when a tag is absent. All fields are public
 * and mutable with no synchronization, so the code that fills an event owns it until it hands it
 * on.
 */
package tv.athena.live.signalapi.entity;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.athena.live.signalapi.utils.AthIntegerUtil;

/**
 * 模块内事件定义
 */
public class AthSessEvent
{
    // 事件类型到消息id的映射, 未知事件返回0
    public static int getMessageIdByEventId(int EventId)
    {
    	// Pure lookup with no state. Most session events follow the pattern 100NN to 200NN, e.g.
    	// EVENT_JOIN_RES 10001 returns 20001, but several do not, so each new EvtType constant
    	// needs its own case here rather than an arithmetic rule.
    	switch (EventId){
			// Text-message types use small ids, so MSG_CHANNEL_ONTEXT 3 maps to 20003 and
			// MSG_CHANNEL_CHANGEFOLDER 39 to 20039.
			case EvtType.MSG_CHANNEL_ONTEXT: return 20003;
			case EvtType.MSG_CHANNEL_CHANGEFOLDER: return 20039;
			// Breaks the small-id pattern: MSG_HISTORY_TEXT_CHAT_RES 41 maps to 20067, not 20041.
			case EvtType.MSG_HISTORY_TEXT_CHAT_RES: return 20067;
			case EvtType.EVENT_ONLINE_STAT:  return 20006;
			case EvtType.EVENT_JOIN_RES:        return 20001;
			case EvtType.EVENT_SESS_MIC:        return 20002;

			case EvtType.EVENT_CHINFO_KEY_VAL:  return 20011;
			case EvtType.EVENT_USERINFO:  		return 20012;
			case EvtType.EVENT_USERINFO_PAGE:  return 20013;
			case EvtType.EVENT_TUOREN:return 20014;
			case EvtType.EVENT_SUBCHINFO_KEY_VAL: return 20015;
			case EvtType.EVENT_SESS_KICKOFF: return 20016;
			case EvtType.EVENT_SESS_MULTI_KICK: return 20017;
			case EvtType.EVENT_SESS_MULTI_KICK_NTF: return 20018;
			// Not offset-based: EVENT_CHINFO_KEY_VALV2 is 10019 but maps to 20036.
			case EvtType.EVENT_CHINFO_KEY_VALV2:return 20036;

			// MSG_TEXT_CHAT_SVC_RESULT_RES is 10030 and keeps the usual pattern, giving 20030.
			case EvtType.MSG_TEXT_CHAT_SVC_RESULT_RES: return 20030;
			// EVENT_RAW_PROTO_PACKET is 10031 but maps to 20068, so 20031 is not produced by any
			// case.
			case EvtType.EVENT_RAW_PROTO_PACKET: return 20068;
			case EvtType.EVENT_USERINFO_CHANGED:return 20032;

			case EvtType.EVENT_USER_CHAT_CTRL:return 20040;
			case EvtType.EVENT_DISABLE_VOICE_TEXT:return 20041;
			case EvtType.EVENT_SET_CHANNEL_TEXT:return 20042;
			case EvtType.EVENT_SET_USER_SPEAKABLE: return 20043;
			case EvtType.EVENT_UPDATE_CHANEL_MEMBER: return 20044;
			case EvtType.EVENT_CHANEL_ROLERS: return 20045;
			case EvtType.EVENT_ONE_CHAT: return 20046;
			case EvtType.EVENT_ONE_CHAT_AUTH: return 20047;
			case EvtType.EVENT_ADMIN_LIST: return 20048;
			case EvtType.EVENT_UPDATE_CHANNEL_INFO_FAIL: return 20049;
			case EvtType.EVENT_KICK_TO_SUBCHANNEL: return 20050;
			case EvtType.EVENT_KICK_OFF_CHANNEL: return 20051;
			case EvtType.EVENT_REQUEST_OPERATE_RES: return 20052;
			case EvtType.EVENT_RECV_IMG: return 20053;
			case EvtType.EVENT_PUSH_ONLINE_USER: return 20054;
			case EvtType.EVENT_ADD_SUBCHANNEL: return 20055;
			case EvtType.EVENT_REMOVE_SUBCHANNEL: return 20056;
			case EvtType.EVENT_PUSH_CHANNEL_ADMIN: return 20057;
			case EvtType.EVENT_SUBCH_ADMIN_LIST: return 20058;
			case EvtType.EVENT_SUBCH_DISABLE_INFO: return 20059;

			case EvtType.EVENT_GET_USER_PERM_RES: return 20060;
			case EvtType.EVENT_UPDATE_USER_PERM: return 20061;

			case EvtType.EVENT_COMMON_AUTH_UNICAST: return 20062;

			case EvtType.EVENT_SET_KEY_ACTIVE: return 20063;
			case EvtType.EVENT_SET_ROOM_KEY_ACTIVE: return 20064;

            case EvtType.EVENT_PUSH_SUBCHANNEL_USER: return 20065;
            case EvtType.EVENT_BRO_APPLY_GUILD: return 20066;
			// Types with no case fall through to return 0. These include EVENT_SESS_STATUS,
			// EVENT_VIDEO_PROXY_INFO, EVENT_MEDIA_PROXY_INFO, EVENT_APP_ADD, EVENT_APP_DEL,
			// EVENT_OPEN_VIDEO and EVENT_SET_APPID, so a caller must treat 0 as "no message id".
			default:
                break;
            }
        	return 0;
    }

    /**
     * Every constant must keep a distinct value, because getMessageIdByEventId uses them as switch
     * case labels and duplicate labels do not compile. The small text ids 3, 39 and 41 share the
     * same number space as the 100xx session ids.
     */
    public static class EvtType
    {
        public static final int EVENT_CHINFO_KEY_VAL = 10011;
        
        public static final int EVENT_CHINFO_KEY_VALV2 = 10019;

        /**
         * No event class here sets this type, and getMessageIdByEventId returns 0 for it.
         */
        public static final int EVENT_SESS_STATUS = 10005;

        //获取子频道信息回包
        public static final int EVENT_SUBCHINFO_KEY_VAL = 10015;

        public static final int EVENT_SUBCH_DISABLE_INFO  = 10059;

        public static final int EVENT_SUBCH_ADMIN_LIST  = 10058; //管理员列表

        public static final int EVENT_ADMIN_LIST  = 10048; //管理员列表

        //session消息
        public static final int EVENT_VIDEO_PROXY_INFO = 10004;
        public static final int EVENT_SESS_MIC         = 10002;
        public static final int EVENT_JOIN_RES         = 10001;
        /**
         * Used only by ETSessMediaProxyInfo. Like the video proxy type, it has no message id
         * mapping.
         */
        public static final int EVENT_MEDIA_PROXY_INFO = 10003;
        public static final int EVENT_ONLINE_STAT      = 10006;
        public static final int EVENT_APP_ADD          = 10007;
        public static final int EVENT_APP_DEL          = 10008;
        public static final int EVENT_OPEN_VIDEO        = 10009;
        public static final int EVENT_SET_APPID        = 10010;
        public static final int EVENT_USERINFO         = 10012;
        public static final int EVENT_USERINFO_PAGE    = 10013;
        public static final int EVENT_USERINFO_CHANGED = 10032;

        public static final int EVENT_CHANEL_ROLERS    = 10045;
        //原始协议包
        public static final int EVENT_RAW_PROTO_PACKET  = 10031;

        public static final int EVENT_TUOREN              = 10014;
        public static final int EVENT_SESS_KICKOFF           = 10016;
        public static final int EVENT_SESS_MULTI_KICK        = 10017;
        public static final int EVENT_SESS_MULTI_KICK_NTF    = 10018;

        public static final int EVENT_SET_CHANNEL_TEXT 		= 10042; // 设置频道文字聊天
        public static final int EVENT_DISABLE_VOICE_TEXT	= 10041; // 设置/取消 禁止语音/文字
        //频道文字，语音信息
        public static final int EVENT_USER_CHAT_CTRL             = 10040;
        public static final int EVENT_SET_USER_SPEAKABLE      = 10043; // 设置用户是否有上麦权限
        
        //text消息
        public static final int MSG_CHANNEL_ONTEXT      = 3;
        public static final int MSG_CHANNEL_CHANGEFOLDER= 39;

        /**
         * Deliberately outside the 100xx range, yet it still maps to 20067.
         */
        public static final int MSG_HISTORY_TEXT_CHAT_RES		= 41;		//历史消息返回

        //文字聊天业务处理结果
        public static final int MSG_TEXT_CHAT_SVC_RESULT_RES	= 10030;

        public static final int EVENT_UPDATE_CHANEL_MEMBER = 10044;

        public static final int EVENT_REQUEST_OPERATE_RES   = 10052;

        /** 踢人**/
        public static final int EVENT_KICK_TO_SUBCHANNEL= 10050;
        public static final int EVENT_KICK_OFF_CHANNEL  = 10051;

        public static final int EVENT_UPDATE_CHANNEL_INFO_FAIL = 10049;

        public static final int EVENT_RECV_IMG   = 10053;
        public static final int EVENT_PUSH_ONLINE_USER   = 10054;

        public static final int EVENT_ONE_CHAT = 10046;
        public static final int EVENT_ONE_CHAT_AUTH = 10047;

        /** 新增子频道**/
        public static final int EVENT_ADD_SUBCHANNEL   = 10055;
        public static final int EVENT_REMOVE_SUBCHANNEL   = 10056;
        public static final int EVENT_PUSH_CHANNEL_ADMIN   = 10057;

        public static final int EVENT_GET_USER_PERM_RES = 10060;
        public static final int EVENT_UPDATE_USER_PERM  = 10061;

        public static final int EVENT_COMMON_AUTH_UNICAST  = 10062;
        public static final int EVENT_SET_KEY_ACTIVE  = 10063;
        public static final int EVENT_SET_ROOM_KEY_ACTIVE = 10064;
        /**
         * Declared out of numeric order with 10065 below; only the value matters, not the
         * position.
         */
        public static final int EVENT_BRO_APPLY_GUILD = 10066;

        public static final int EVENT_PUSH_SUBCHANNEL_USER = 10065;
    }



    /**
     * Base of every session event. It holds the event type and the routing data every event
     * carries: the ASid and top sid, a free-form context string and a tracing context. Subclasses
     * add only their own payload fields.
     */
    public static class ETSessBase extends AthProtoEvent
    {
    	public int mEvtType;
    	public String mOpentracingContext;
        public long sessEventASid;
        public long sessEventTopSid;
        public String mContext;

        /**
         * Returns whatever the subclass constructor stored through setEvtType. A bare ETSessBase
         * keeps the int default of 0.
         */
        public int eventType() {return mEvtType;};
        /**
         * Returns the constant 1 for every event here, since no subclass in this file overrides
         * it.
         */
        public int modType() {return 1;};
        /**
         * These fields are separate from the payload fields of the same meaning in subclasses,
         * such as ETSessJoinRes.mAsid or mTopSid. Whoever builds the event must fill both sets if
         * both are read.
         */
        public long getASid(){return sessEventASid;}
		public long getTopSid(){return sessEventTopSid;}
		public String getCtx(){return mContext;}
		/**
		 * Plain assignment, so null is stored as given and getCtx returns it unchanged.
		 */
		public void setCtx(String ctx){mContext = ctx;}
		public String getmOpentracingContext() {
			return mOpentracingContext;
		}
		/**
		 * The getter is spelled getmOpentracingContext while this setter drops the m; both touch
		 * the same field.
		 */
		public void setOpentracingContext(String mOpentracingContext) {
			this.mOpentracingContext = mOpentracingContext;
		}
		public void setEvtType(int mEvtType) {
			this.mEvtType = mEvtType;
		}
		public void setSessEventASid(long sessEventASid) {
			this.sessEventASid = sessEventASid;
		}
		public void setSessEventTopSid(long sessEventTopSid) {
			this.sessEventTopSid = sessEventTopSid;
		}
    }

    /**
     * Join result. mSuccess and mErrId describe the outcome, and the sid fields give where the
     * join landed.
     */
    public static class ETSessJoinRes extends ETSessBase
    {
        public boolean      mSuccess;
        public int          mErrId;
        public long         mRootSid;
        public long         mSubSid;
        public long         mAsid;
        public String       mErrInfo;

        public ETSessJoinRes(){
        	// The type is fixed at construction. Calling setEvtType again later would change both
        	// eventType() and the message id the event maps to.
        	super.setEvtType(AthSessEvent.EvtType.EVENT_JOIN_RES);
		}

        @Override
        public String toString()
        {
        	// Logs every payload field except mAsid and the base-class fields.
        	return "ETSessJoinRes suc:" + mSuccess + ", errId:" + mErrId
        			+", rootSid:" + mRootSid + ", subSid:" + mSubSid + ", errInfo:" + mErrInfo;
        }
    };

    public static class ETSessOnlineCount extends ETSessBase {
        public boolean mSuccess;
        public int mErrId;
        /**
         * mTotalCnt is held alongside the per-sid map but is not printed by toString.
         */
        public int mTotalCnt;
        /**
         * A TreeMap, so iteration and toString list sids in ascending order. For example, keys 300
         * then 100 are printed as "100:x 300:y".
         */
        public TreeMap<Long, Integer> mSidAndOnLineCntArray = new TreeMap<Long, Integer>();

        public ETSessOnlineCount(){
            super.setEvtType(AthSessEvent.EvtType.EVENT_ONLINE_STAT);
        }
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("OnLineCountAck mSuccess:").append(mSuccess).append(", mErrId:").append(mErrId);
            // The map starts non-null, but the field is public and may be reassigned to null. This
            // guard keeps toString from throwing in that case.
            if(mSidAndOnLineCntArray != null) {
                sb.append(", mSidAndOnLineCntArray: ");
                for (Map.Entry<Long, Integer> entry : mSidAndOnLineCntArray.entrySet()) {
                    // Each entry is printed as key, colon, value and a space, so the output has a
                    // trailing space whenever the map is non-empty.
                    sb.append(entry.getKey() + ":" + entry.getValue() + " ");
                }
            }
            return sb.toString();
        }

    }

    //业务增加app
    public static class ETAppAdd extends ETSessBase
    {
    	/**
    	 * Null until the producer assigns an array; the constructor only sets the type.
    	 */
    	public int[] mAppIds;
    	public ETAppAdd(){
    		super.setEvtType(EvtType.EVENT_APP_ADD);
        }
    };
    
    //业务删除app
    public static class ETAppDel extends ETSessBase
    {
    	/**
    	 * Same shape as ETAppAdd; only the event type tells the two apart.
    	 */
    	public int[] mAppIds;
    	public ETAppDel(){
    		super.setEvtType(EvtType.EVENT_APP_DEL);
        }
    };

    public static class ETSubChAdminList extends ETSessBase {
        public long topsid;
        /**
         * Created empty and sorted by key ascending; each key holds an array of uids.
         */
        public TreeMap<Long, long[]> admin = new TreeMap<Long, long[]>();
        public ETSubChAdminList(){
            super.setEvtType(EvtType.EVENT_SUBCH_ADMIN_LIST);
        }
    }

    public static class ETAdminList extends ETSessBase {
        public long topsid;
        /**
         * Unlike ETSubChAdminList, this is a flat array and stays null until assigned.
         */
        public long[] admin;
        public ETAdminList(){
            super.setEvtType(EvtType.EVENT_ADMIN_LIST);
        }
    }

    public static class ETPushChannelAdmin extends ETSessBase {
        public long[] removes;
        public SessUInfoKeyVal[] updates;
        /**
         * Nested TreeMaps, so both the outer and inner keys iterate in ascending order. The inner
         * Integer values have the same role meaning as SubChannelRoler.mRoler only if the producer
         * fills them that way.
         */
        public TreeMap<Long, TreeMap<Long, Integer>> userRolers = new TreeMap<Long, TreeMap<Long, Integer>>();
        public ETPushChannelAdmin(){
            super.setEvtType(EvtType.EVENT_PUSH_CHANNEL_ADMIN);
        }
    }

    public static class ETSessChannelRolers extends ETSessBase {
        public long mUid;
        public long mTopSid;
        /**
         * Created empty, so callers can iterate it without a null check unless it has been
         * reassigned.
         */
        public List<SubChannelRoler> mRolers = new ArrayList<SubChannelRoler>();
        public ETSessChannelRolers(){
            super.setEvtType(EvtType.EVENT_CHANEL_ROLERS);
        }
    }

    public static class ETGetSubChannelDisableInfoRes extends ETSessBase {
    	public long mSubSid;
        /**
         * Null, not empty, until the response fills them, so readers must check for null before
         * iterating.
         */
        public long[] mDisableVoiceUsers = null; 	// disable 语音
        public long[] mDisableTextUsers = null;  	// disable 文字

        public ETGetSubChannelDisableInfoRes(){
            super.setEvtType(EvtType.EVENT_SUBCH_DISABLE_INFO);
        }
    }

    /**
     * User properties decoded into two maps keyed by the UINFO_* tags. Numeric properties go in
     * intVal, and byte-string properties such as nick, sign or role go in strVal.
     */
    public static class SessUInfoKeyVal {
        public static final int UINFO_UID = 1;
        public static final int UINFO_YYID = 2;
        public static final int UINFO_SEX = 3;
        public static final int UINFO_TOPSID = 4;
        public static final int UINFO_SUBSID = 5;
        public static final int UINFO_COOKIE = 103;
        public static final int UINFO_UDB = 102;
        public static final int UINFO_PASSPORT = 104;
        public static final int UINFO_EXT = 105;
        public static final int UINFO_ROLE = 106;
        public static final int UINFO_NICK = 100;
        public static final int UINFO_SIGN = 101;
        public static final int UINFO_VIP = 107;
        public static final int UINFO_Baidu_NICK = 120;
        public static final int UINFO_TieBa_NICK = 121;
        public static final int UINFO_TERMINAL = 9;

        public static final int UINFO_INVALID_VALUE = -1;
        public static final String UINFO_INVALID_STR = "";

        /**
         * Neither map is created here. The producer must assign both before any getter is called,
         * or the getters throw NullPointerException.
         */
        public HashMap<Integer, Long> intVal;
        public SparseArray<byte[]> strVal;

        public long getUid() {
            return getIntVal(UINFO_UID);
        }
        public long getTopSid() {
            return getIntVal(UINFO_TOPSID);
        }
        public long getSubSid() {
            return getIntVal(UINFO_SUBSID);
        }

        /**
         * Checks containsKey before unboxing, so a missing key returns UINFO_INVALID_VALUE (-1)
         * rather than throwing. For example, with intVal {1:42}, getIntVal(1) returns 42 and
         * getIntVal(4) returns -1.
         */
        public long getIntVal(int key) {
            if(intVal.containsKey(key))
                return intVal.get(key);
            else
                return UINFO_INVALID_VALUE;
        }

        public byte[] getStrVal(int key) {
            // When the tag is absent, returns a new array from UINFO_INVALID_STR.getBytes() on
            // each call, built with the platform default charset.
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }

        // 角色数据: 小端序, int 个数 + (uint32 子频道id, short 角色) 列表
        public List<SubChannelRoler> getRoler() {
            // Returns a new list on every call. An absent or short role blob yields an empty list,
            // never null.
            List<SubChannelRoler> rolers = new ArrayList<SubChannelRoler>();
            byte[] rolerArray = getStrVal(UINFO_ROLE);
            // At least four bytes are needed to read the leading count. The null test matters only
            // if null was stored under UINFO_ROLE, since a missing key returns the fallback array
            // instead.
            if(rolerArray != null && rolerArray.length >= 4) {
                ByteBuffer byteBuffer = ByteBuffer.wrap(rolerArray);
                // The blob is little-endian, so bytes 02 00 00 00 read as a count of 2. Without
                // this call, ByteBuffer's big-endian default would read 33554432.
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                int size  = byteBuffer.getInt();
                // Each entry takes 6 bytes: a 4-byte id plus a 2-byte role. The loop stops at
                // whichever comes first, the declared count or the bytes left. For example, a
                // 16-byte blob with count 2 yields 2 entries (4 + 2×6), while count 5 on the same
                // blob still yields 2. A negative count yields none.
                for(int i = 0; i < size && byteBuffer.remaining() >= 6; ++i) {
                    SubChannelRoler roler = new SubChannelRoler();
                    // The signed int read from the buffer is passed through
                    // AthIntegerUtil.getUnsignedInt and stored in a long, matching the uint32
                    // described above.
                    roler.mSubSid = AthIntegerUtil.getUnsignedInt(byteBuffer.getInt());
                    // Read as a signed short and widened to int, so raw 0xFFFF becomes -1.
                    roler.mRoler = byteBuffer.getShort();
                    rolers.add(roler);
                }
            }

            return rolers;
        }
    }

    /**
     * One decoded role entry, filled by SessUInfoKeyVal.getRoler.
     */
    public static class SubChannelRoler {
        public int mRoler;
        public long mSubSid;
    }

      //获取子频道用户信息，分页
    public static class ETSessUInfoPage extends ETSessBase
    {
        /**
         * Page position and the sub sid it belongs to, delivered with that page's users in uinfos.
         */
        public int          pos;
        public long         subSid;
        public SessUInfoKeyVal[] uinfos;
        public ETSessUInfoPage() {
            super.setEvtType(EvtType.EVENT_USERINFO_PAGE);
        }
    }
    
    public static class ETSessUInfo extends ETSessBase
    {
        public SessUInfoKeyVal[] uinfos;
        public ETSessUInfo() {
            super.setEvtType(EvtType.EVENT_USERINFO);
        }
    }

    /**
     * 频道信息KeyValPair
     */
    public static class ChInfoKeyVal
    {
        /**
         * Returned, as bytes, from getStrVal when a tag is absent.
         */
        public final static String INVALID_VALUE = "";

        /**
         * Tags are written in hex: CHINFO_NAME 0x0100 is 256 and CHINFO_TEMPLATE_ID 0x2004 is
         * 8196. They index strVal, so any new tag must not reuse an existing value.
         */
        public static final int CHINFO_NAME 		= 0x0100;
        public static final int CHINFO_SID 			= 0x0101;
        public static final int CHINFO_HASPASSWD 	= 0x0112;
        public static final int CHINFO_STYLE 		= 0x0113;
        public static final int CHINFO_PID          = 0x0106;
        public static final int CHINFO_CHANNEL_ORDER 		= 0x0122;
        public static final int CHINFO_LOGO_URL     = 0x0124;
        public static final int CHINFO_SIT_JIEDAI   = 0x0125;
        public static final int CHINFO_TEMPLATE_ID  = 0x2004;  //模板ID

        /**
         * Not created here; it must be assigned before getStrVal, which otherwise throws
         * NullPointerException.
         */
        public SparseArray<byte[]> strVal;

        public byte[] getStrVal(int key)
        {
            // Falls back to a new array from INVALID_VALUE.getBytes() when the tag is missing,
            // never null for an absent key.
            return strVal.get(key, INVALID_VALUE.getBytes());
        }    }


    public static class ETGetChInfoKeyValV2 extends ETSessBase
    {
        public ChInfoKeyVal[] chInfos;
        /**
         * The only map in this class created in the constructor, so it can be filled directly
         * without a null check.
         */
        public HashMap<String, String> extend;
        /**
         * Paging fields of the V2 response. They are plain ints with no built-in rule here for
         * what marks the last page.
         */
        public int isLast;
        public int page;
        public ETGetChInfoKeyValV2()
        {
            super.setEvtType(EvtType.EVENT_CHINFO_KEY_VALV2);
            extend = new HashMap<String, String>();
        }
    }

    public static class ETGetChInfoKeyVal extends ETSessBase
    {
        public ChInfoKeyVal[] chInfos;

        public ETGetChInfoKeyVal()
        {
            super.setEvtType(EvtType.EVENT_CHINFO_KEY_VAL);
        }
    }

    //获取子频道信息
    public static class ETGetSubChInfoKeyVal extends ETSessBase
    {
        public ChInfoKeyVal[] chInfos;

        public ETGetSubChInfoKeyVal()
        {
            super.setEvtType(EvtType.EVENT_SUBCHINFO_KEY_VAL);
        }
    }

    public static class ETSessMultiKick extends ETSessBase
    {
        /**
         * Kept as raw bytes with no decoding in this class.
         */
        public byte[] mKickContext;
        public long   mSid;
        public ETSessMultiKick()
        {
            super.setEvtType(EvtType.EVENT_SESS_MULTI_KICK);
        }
    }

    public static class ETSessMultiKickNtf extends ETSessBase
    {
        public long      mSid;
        public long      mUid;
        public long      mToCh;
        /**
         * A raw byte string, not a String. Decoding is left to the reader.
         */
        public byte[]    mReason;
        public ETSessMultiKickNtf()
        {
            super.setEvtType(EvtType.EVENT_SESS_MULTI_KICK_NTF);
        }

    }


    //kickoff sess
    public static class ETSessKickoff extends ETSessBase
    {
        public long uid;
        /**
         * Matches the KICK_OFF, BAN_ID, BAN_IP and BAN_PC constants below, 0 to 3. Other values
         * have no named meaning here.
         */
        public int  kickType; // 0 = kickoff ; 1 = ban_id; 2 = ban_ip; 3 = ban_pc
        public long sid;
        public long admin;
        /**
         * A plain int with no unit enforced by this class.
         */
        public int  secs;
        public byte[] reason;
        public long toCh;

        public static final int KICK_OFF = 0;
        public static final int BAN_ID  = 1;
        public static final int BAN_IP  = 2;
        public static final int BAN_PC  = 3;
        public ETSessKickoff()
        {
            super.setEvtType(EvtType.EVENT_SESS_KICKOFF);
        }
    }

    //tuoren sess
    public static class ETSessTuoRen extends ETSessBase
    {
        public long uid;
        /**
         * A parent sid for the moved user, filled by the producer like the other fields.
         */
        public long pid;
        public long admin;

        public ETSessTuoRen()
        {
            super.setEvtType(EvtType.EVENT_TUOREN);
        }
    }

    //userinfo changed callback
    public static class ETSessPInfoChanged extends ETSessBase {
        public long uid;
        public int	gender;
        /**
         * Nick and sign stay as bytes, like strVal entries in SessUInfoKeyVal.
         */
        public byte[] nick;
        public byte[] sign;
        public ETSessPInfoChanged() {
            super.setEvtType(EvtType.EVENT_USERINFO_CHANGED);
        }
    }

    //原始消息
    public static class ETSessProtoPacket extends ETSessBase
    {
        /**
         * The protocol uri and its undecoded payload, passed through as-is.
         */
        public int    uri;
        public byte[] proto;
        public ETSessProtoPacket() {
            super.setEvtType(EvtType.EVENT_RAW_PROTO_PACKET);
        }
    }

    public static class ETSessUserChatCtrl extends ETSessBase {
        public long mUid;
        public long mSubSid;
        public long mTopSid;
        public boolean mDisableVoice; // disable 语音 (用户侧)
        public boolean mDisableText;  // disable 文字 (用户侧)
        public boolean mDisableAllText; 	// disable 全体文字
        public boolean mDisableVisitorText;// disable 游客文字
        /**
         * The flag is true inside the speakable list, where the user may talk, and false outside
         * it.
         */
        public boolean mInSpeakableList; // true - speakable list内,可说话  false -  speakable list外,不可说话
        public ETSessUserChatCtrl() {
            super.setEvtType(EvtType.EVENT_USER_CHAT_CTRL);
        }
    }

    public static class ETSessCommonAuthUnicast extends ETSessBase {
        /**
         * Constants 0 to 2 declared with the event; this class does not check them against mEvent.
         */
        public static final int Nick = 0;
        public static final int Roler = 1;
        public static final int RolerOp = 2;
        public long mUid;
        public long mTid;
        public long mSid;
        public int mEvent;
        /**
         * Created empty, keyed by int tag, with raw byte values.
         */
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public ETSessCommonAuthUnicast(){
            super.setEvtType(EvtType.EVENT_COMMON_AUTH_UNICAST);
        }
    }


    //设置用户禁止语音、文字信息
    public static class ETSessDisableVoiceText extends ETSessBase {
        public long mUid; // 被禁用的用户
        public long mAdmin;
        public long mSubSid;
        public long mTopSid;
        /**
         * Compare against the VOICE (0) and TEXT (1) constants declared below.
         */
        public int mType;// 0 - 语音   1 - 文字
        /**
         * With mType, this selects one of four outcomes. For example, mType 1 with mDisable false
         * means text is restored.
         */
        public boolean mDisable; // true - disable 禁用   false - 恢复
        public byte[] mReason;
        public SessUInfoKeyVal[] uinfos;
        public static final int VOICE = 0;
        public static final int TEXT  = 1;

        public ETSessDisableVoiceText() {
            super.setEvtType(EvtType.EVENT_DISABLE_VOICE_TEXT);
        }
    }

    public static class ETSessUpdateUserPerm extends ETSessBase {
        public long mUid;
        public long mPermission;
        /**
         * Tests bit (permission - 1) of the mask. For example, permission 3 shifts 1 left by 2 and
         * tests mask 0x4. Using 0x1L keeps the shift in 64 bits, so permissions up to 64 address
         * real bits.
         */
        public boolean hasPerm(int permission){ return (mPermission & (0x1L << (permission - 1))) == 0;}
        public ETSessUpdateUserPerm(){
            super.setEvtType(EvtType.EVENT_UPDATE_USER_PERM);
        }
    }

    public static class ETSessGetUserPermRes extends ETSessBase {
        public long mUid;
        public long mPermission;
        /**
         * Same bit test as ETSessUpdateUserPerm.hasPerm; both classes must stay in step if the bit
         * layout changes.
         */
        public boolean hasPerm(int permission){ return (mPermission & (0x1L << (permission - 1))) == 0;}
        public ETSessGetUserPermRes(){
            super.setEvtType(EvtType.EVENT_GET_USER_PERM_RES);
        }
    }

    public static class ETSessSetChannelText extends ETSessBase {
        //allow all user to send text msg
        public static final int ALLOW_ALL = 1;
        //disable all user send text except manager
        public static final int DISABLE_ALL = 2;
        //disable visitors to send text
        public static final int DISABLE_VISITOR = 3;

        public long mAdmin;
        public long mTopSid;
        public long mSubSid; 	// 子频道ID
        /**
         * Holds one of ALLOW_ALL (1), DISABLE_ALL (2) or DISABLE_VISITOR (3) above.
         */
        public int mStatus;// 当前频道文字聊天状态 1：允许所有人 2：禁用所有人 3: 禁用游客

        public ETSessSetChannelText() {
            super.setEvtType(EvtType.EVENT_SET_CHANNEL_TEXT );
        }
    }

    public static class ETSessSetUserSpeakable extends ETSessBase {
        public long mAdmin;
        public long[]  mUids;
        public long mTopSid;
        public long mSubSid;
        /**
         * Applies to every uid in mUids at once.
         */
        public boolean mSet;

        public ETSessSetUserSpeakable() {
            super.setEvtType(EvtType.EVENT_SET_USER_SPEAKABLE );
        }
    }

    public static class ETSessSetKeyActive extends ETSessBase {
        public long mSid;
        public long mTarget;    //目标uid
        public SessUInfoKeyVal[] mUserInfos;
        public ETSessSetKeyActive() {
            super.setEvtType(EvtType.EVENT_SET_KEY_ACTIVE );
        }
    }

    public static class ETSessSetRoomKeyActive extends ETSessBase {
        public long mSid;
        public long mAdmin;    //管理员
        public SessUInfoKeyVal[] mUserInfos;
        public ETSessSetRoomKeyActive(){
            super.setEvtType(EvtType.EVENT_SET_ROOM_KEY_ACTIVE);
        }
    }
    
    public static class ETSessPushSubChannelUser extends ETSessBase {
        public long mTopsid; 
        public long mSubsid;  
        /**
         * Updates and removals travel as two separate arrays of full user records; either may be
         * null if the producer leaves it unset.
         */
        public SessUInfoKeyVal[] mUpdates; 
        public SessUInfoKeyVal[] mRemoves;
        
        public ETSessPushSubChannelUser() {
        	super.setEvtType(EvtType.EVENT_PUSH_SUBCHANNEL_USER);
        }
    }

    public static class ETSessBroApplyGuild extends  ETSessBase {
        public long uid;
        public long mTopSid;
        public ETSessBroApplyGuild(){
            super.setEvtType(EvtType.EVENT_BRO_APPLY_GUILD);
        }
    }

    public static class EUpdateChInfo extends ETSessBase {
        public final static int RES_SUCCESS = 200;
        public static final int RES_UNKNOWN = 500;
        public long mSubSid;
        public long mTopSid;
        public long mUpdator;
        public int mResCode;
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();
        /**
         * Declared after the fields but belongs with RES_SUCCESS and RES_UNKNOWN as an mResCode
         * value.
         */
        public final static int RES_MODIFY_LOGO_FAIL = 601;

        public EUpdateChInfo() {
            // This same event type is used whatever mResCode holds, including RES_SUCCESS 200, so
            // readers must check mResCode.
            super.setEvtType(EvtType.EVENT_UPDATE_CHANNEL_INFO_FAIL);
        }
    }

    public static class EKickToSubChannel extends ETSessBase {
        public long mFromSid;
        public long mTopSid;
        public long mToSubSid;
        public long mAdmin;
        public long mBeKicked;
        public int mSecs;
        /**
         * Explicitly null, so a kick without a reason must be handled by the reader.
         */
        public byte[] mReason = null;

        public EKickToSubChannel() {
            super.setEvtType(EvtType.EVENT_KICK_TO_SUBCHANNEL );
        }
    }


    public static class EKickOffChannel extends ETSessBase {
        public long mSubSid;
        public long mToSubSid;
        public long mTopSid;
        public long mAdmin;
        public long mBeKicked;
        public int mSecs;
        public byte[] mReason = null;
        public EKickOffChannel() {
            super.setEvtType(EvtType.EVENT_KICK_OFF_CHANNEL);
        }
    }

    public static class ERequestOperRes extends ETSessBase {
        // 处理结果.
        public static final int OPERATOR_SUCCESS = 0;
        // 本日被设置次数超限.
        public static final int OPERATOR_OVER_TIMES = 1;
        // 操作发起者不在频道里面.
        public static final int OPERATOR_FROM_USER_NOEXIST = 2;
        // 操作对象都不在频道里.
        public static final int OPERATOR_TO_USER_NOEXIST = 3;
        // 频道不存在.
        public static final int OPERATOR_CHAN_NOEXIST = 4;
        // 子频道不存在.
        public static final int OPERATOR_SUBCHAN_NOEXIST = 5;
        // 参数错误.
        public static final int OPERATOR_PARAM_ERROR = 6;
        // 权限不足.
        public static final int OPERATOR_NO_PERMISSION = 7;
        // DB执行操作失败.
        public static final int OPERATOR_DB_ERROR = 8;
        /**
         * The named codes jump from 8 to 12, so values 9 to 11 have no constant here.
         */
        public static final int OPERATOR_VP_UPATE_ERROR = 12;
        public static final int OPERATOR_REAL_NAME_REGISTER_LIMIT = 13;
        public static final int OPERATOR_ANON_LIMIT = 14;


        public int mOperType;
        public int mResCode;
        public int mSubOperType;
        /**
         * Created empty; filled with extra result properties keyed by int.
         */
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();
        public String mResMsg;
        public long mUid;
        public long mTopSid;
        public long mSubSid;

        public ERequestOperRes() {
            super.setEvtType(EvtType.EVENT_REQUEST_OPERATE_RES);
        }
    }

    public static class ERecvImg extends ETSessBase {
        /**
         * Two int fields carried alongside the payload; this class attaches no meaning to them.
         */
        public int mReserve1;
        public int mReserve2;
        public long mUniqueSeq;
        public long mTopSid; // 频道号
        public long mSubSid; // 子频道号
        public long mExecutor; // 操作者ID

        /**
         * Image payload bytes, undecoded.
         */
        public byte[] mData;

        public ERecvImg() {
            super.setEvtType(EvtType.EVENT_RECV_IMG);
        }
    }

    public static class ETSessUpdateChanelMember extends ETSessBase {
        /**
         * Candidate values for mOp: 0 none, 1 add, 2 remove, 3 change.
         */
        public static final int OP_NULOP    = 0;
        public static final int OP_ADD      = 1;
        public static final int OP_REMOVE   = 2;
        public static final int OP_CHANGE   = 3;

        public long mUid;
        public String nick;
        public int mGender;
        public String baiduNick;
        public String tiebaNick;
        public int mRoler;
        public long mSubSid;
        public long mTopSid;
        public int mOp;
        public long mAdmin;
        public String yyId;

        public ETSessUpdateChanelMember() {
            super.setEvtType(EvtType.EVENT_UPDATE_CHANEL_MEMBER);
        }
    }

    public static class ETOneChatText extends ETSessBase {
        public long from;
        public String nick;
        public String text;
        public String baiduNick;
        public String tiebaNick;
        public String yyId;
        public ETOneChatText() {
            super.setEvtType(EvtType.EVENT_ONE_CHAT);
        }
    }

    public static class ETOneChatAuth extends ETSessBase {
        //res
        public static final int RES_OK 			= 0;
        /**
         * RES_FAILED and RES_KEY_MAX_LENGTH share the value 1, so a reason of 1 cannot be told
         * apart by value alone.
         */
        public static final int RES_FAILED 		= 1;
        public static final int RES_KEY_MAX_LENGTH 	= 1;

        /**
         * RES_U_LEFT and RES_ACCESS_WAITING_TIME likewise share 2.
         */
        public static final int RES_U_LEFT 		= 2;
        public static final int RES_ACCESS_WAITING_TIME = 2;
        public static final int RES_VIS_FORBIT 		= 3;
        public static final int RES_OVER_LENGTH		= 4;
        public static final int RES_URL_LIMIT		= 5;
        public static final int RES_TICKET_LIMIT	= 6;
        public static final int RES_TEXT_DISABLE	= 7;
        public static final int RES_TOO_FAST		= 8;
        public static final int RES_ACCESS_TIME_LIMIT	= 9;
        public static final int RES_GUEST_TO_MANAGER_LIMIT	= 10;
        public static final int RES_USERSET_GUEST_TO_MANAGER_LIMIT = 11;

        public int reason;
        public long to;

        /**
         * Created empty; extra properties of the auth result keyed by int.
         */
        public SparseArray<byte[]> props = new SparseArray<byte[]>();

        public ETOneChatAuth(){
            super.setEvtType(EvtType.EVENT_ONE_CHAT_AUTH);
        }
    }

    public static class ETAddSubChannel extends ETSessBase {
        public long mTopSid;
        public long mSubSid;
        /**
         * Properties of the new sub-channel, keyed by int, such as the ChInfoKeyVal tags, if the
         * producer uses them.
         */
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();
        public long mCreator;

        public ETAddSubChannel() {
            super.setEvtType(EvtType.EVENT_ADD_SUBCHANNEL);
        }
    }

    public static class ETRemoveSubChannel extends ETSessBase {
        public long mSubSid;
        public long mTopSid;
        public long mPid;
        public long mUid;

        public ETRemoveSubChannel() {
            super.setEvtType(EvtType.EVENT_REMOVE_SUBCHANNEL);
        }
    }

    public static class ETPushOnlineUser extends ETSessBase {
        public SessUInfoKeyVal[] updates;
        /**
         * Removals are bare uids while updates are full user records.
         */
        public long[] removes;

        public ETPushOnlineUser(){
            super.setEvtType(EvtType.EVENT_PUSH_ONLINE_USER);
        }
    }

    /**
     * Extends AthProtoPacket rather than ETSessBase, so it has no event type and no message id. It
     * is used as an element of ETSessHistoryTextChatRes.
     */
    public static class MsgTextChat extends AthProtoPacket
    {
    	public long      uid;
        public String    nickname;
        public String    uuid;
    	public String text;
    	public long sid;
        public long      timestamp;
        public SparseArray<byte[]> extInfo = new SparseArray<byte[]>();
    	public MsgTextChat()
    	{
    	}
    }

    //历史消息回包
    public static class ETSessHistoryTextChatRes extends ETSessBase
    {
    	/**
    	 * Null until assigned; the constructor sets only the type.
    	 */
    	public List<MsgTextChat>  historyTexts;
        public boolean           hasMore;
        public long              topSid;
        public long              subSid;
        public long              resCode;
        public String			 resMsg;
        public ETSessHistoryTextChatRes()
        {
            // Sets the type to 41, which getMessageIdByEventId maps to 20067.
            super.setEvtType(EvtType.MSG_HISTORY_TEXT_CHAT_RES);
        }
    }

    /**
     * service 业务回复消息
     */
    public static class TextChatSvcResultResProps {
        public static final String UINFO_INVALID_STR = "";

        /**
         * Assigned by whoever fills the result. getStrVal dereferences it, so it must be set
         * first.
         */
        public SparseArray<byte[]> strVal;
        public byte[] getStrVal(int key) {
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }

    }

    public static class ETTextChatSvcResultRes extends ETSessBase{
        public static final String UINFO_INVALID_STR = "";

        /**
         * Tags for props.strVal, from 0x01 to 0x06.
         */
        public static final int PROP_ACCESS_WAITING_TIME        = 0x01; //需要等待的时间(s秒)
        public static final int PROP_INTERVAL_LEFT_TIME         = 0x02; //发消息时间间隔
        public static final int PROP_TEXT_LIMIT_LENGTH          = 0x03; //消息长度的限制
        public static final int PROP_FILTER_LIMIT_REASON        = 0x04; //过滤掉的理由
        public static final int PROP_GLOBAL_FILTER_RESCODE      = 0x05; //平台过滤结果值
        public static final int PROP_TEXT_UUID                  = 0x06; //event的uuid

        /**
         * Values for reason. They are declared out of numeric order: 26 to 32 appear below in
         * descending runs, and 22 and 33 have no constant.
         */
        public static final int PASS                    = 0;
        public static final int GLOBAL_BLACK_LIST       = 1;
        public static final int TID_NOT_FOUND           = 2;
        public static final int SID_NOT_FOUND           = 3;
        public static final int USER_NOT_EXIST          = 4;
        public static final int CHAN_DISABLE_TEXT       = 5;
        public static final int USR_DISABLE_TEXT        = 6;
        public static final int VISITOR_DISALBE_TEXT    = 7;
        public static final int ACCESS_TIME_LIMIT       = 8;
        public static final int INTERVAL_TIME_LIMIT     = 9;
        public static final int BIND_PHONE_LIMIT        = 10;
        public static final int TEXT_COUNTER_LIMITED    = 11;
        public static final int FILTER_LIMITED          = 12;
        public static final int CHAN_TIMEOUT            = 13;
        public static final int ROLE_TIMEOUT            = 14;
        public static final int ONLINE_TIMEOUT          = 15;
        public static final int DISABLE_TIMEOUT         = 16;
        public static final int ANONYMOUS_UID           = 17;
        public static final int REQ_LIMITED             =18;
        public static final int TEXT_MAX_LONG_LIMITED   = 19;
        public static final int TEXT_LENGTH_LIMITED     = 20;
        public static final int TICKET_OR_URL_LIMITED           = 21;
        public static final int POLICE_LIMITED = 25;
        public static final int NORNAL_TEXT_INTERVAL_LIMITED    = 31;// 普通用户文字间隔未达到限制
        public static final int MANAGER_TEXT_INTERVAL_LIMITED   = 32;// 非普通用户文字间隔未达到限制
        public static final int URL_LIMITED                     = 30;
        public static final int TICK_LIMITED = 29;
        public static final int SPECIFIC_TICKET_TOO_MUCH = 28;
        public static final int TICKET_TOO_MUCH = 27;
        public static final int VIP_EXPRESSION_TOO_MUCH_LIMITED = 26;

        public int reason;
        public long uid;
        public long sid;
        public long topSid;
        public TextChatSvcResultResProps props;

        /**
         * Further reason codes declared after the fields: 23, 24 and 34.
         */
        public static final int REN_BAN_TIME_SEC = 24;
        public static final int REN_PIN_LIMITED = 23;
        public static final int RENPIN_UNIFY_RES = 34;

        public ETTextChatSvcResultRes(){
            super.setEvtType(EvtType.MSG_TEXT_CHAT_SVC_RESULT_RES);
            // Created here, so props is never null after construction, though its strVal still
            // starts unassigned.
            props = new TextChatSvcResultResProps();
        }

    }

    //新版文字聊天
    public static class ETSessOnText extends ETSessBase
    {
        public final static String INVALID_VALUE = "";

        // 扩展字段
                public static final int EXT_VIP_TYPE			= 1;
                public static final int EXT_ROLE_TYPE 			= 2;
                public static final int EXT_GENDER 				= 3;
                public static final int EXT_IMID 				= 4;
                public static final int EXT_VIP_LIANGNO 		= 5;
                public static final int EXT_ACTIVE 				= 6;
                public static final int EXT_GAMING 				= 7;
                public static final int EXT_EXTENSION        	= 8;
                public static final int EXT_RGB      			= 9;
                public static final int  EXT_HOSTID      = 10;

                public static final int  EXT_CUSTOM_IMAGE 		= 103;
                public static final int  EXT_DEFAULT_IMAGE       = 102;

                public static final int  EXT_Baidu_NICK      = 120;
                public static final int  EXT_BAIDU_TIEBA_NICK      = 121;

        public String    nickname;
        public long      uid;
        public long      timestamp;
        public String    uuid;
        public String	 text;
        public long sid;
        public String bdMCastId;

        public SparseArray<byte[]> extInfo = new SparseArray<byte[]>();

        public byte[] getStrVal(int key) {
            // extInfo is created at construction, so this returns the fallback bytes for a missing
            // tag unless the map was reassigned to null.
            return extInfo.get(key, INVALID_VALUE.getBytes());
        }

        public ETSessOnText(){
            super.setEvtType(EvtType.MSG_CHANNEL_ONTEXT);
        }

    }

    public static class ETSessVideoProxyInfo extends ETSessBase
    {
        public int                 appId;
        public IPInfo[]            mVideoInfo;
        public short               mRetryFreq;
        public byte                mRetryTyep;
        /**
         * Extra settings keyed by int, in an SparseIntArray that starts null.
         */
        public SparseIntArray      configs;
        public ETSessVideoProxyInfo()
        {
            super.setEvtType(EvtType.EVENT_VIDEO_PROXY_INFO);
        }

        @Override
        public String toString()
        {
            // Prints only the fixed label, none of the proxy fields.
            return new StringBuilder().append("ETSessVideoProxyInfo suc:")
                    .toString();
        }
    }

    public static class ETSessMediaProxyInfo extends ETSessBase
    {
        public IPInfo[]            mMediaInfo;
        public short               mRetryFreq;
        public int                 mRetryTyep;

        public ETSessMediaProxyInfo()
        {
            super.setEvtType(EvtType.EVENT_MEDIA_PROXY_INFO);
        }

        @Override
        public String toString()
        {
            // Like the video variant, prints only the fixed label.
            return new StringBuilder().append("ETSessMediaProxyInfo suc:")
                    .toString();
        }
    }

    //网络ip
    public static class IPInfo
    {
        /**
         * A raw int with no byte order defined in this class.
         */
        public int   ip;
        /**
         * Stored as signed shorts, so mask with 0xFFFF for the real port. For example, 50000 is
         * held as -15536, and -15536 & 0xFFFF returns 50000.
         */
        public short[] tcpPorts; //port是无符号16位char
        public short[] udpPorts; //port是无符号16位char
    }
    
    public static class ETChangeFolderRes extends ETSessBase
    {
    	public long  mUid;
    	public long  mSid;
        public int   mRes;

        public ETChangeFolderRes()
        {
            super.setEvtType(EvtType.MSG_CHANNEL_CHANGEFOLDER);
        }

        @Override
        public String toString()
        {
            // Prints mSid under the label "subsid" along with the result and uid.
            return new StringBuilder().append("ETChangeFolderRes res:").append(mRes)
                    .append(" uid ").append(mUid).append(" subsid ").append(mSid)
                    .toString();
        }
    }
}
