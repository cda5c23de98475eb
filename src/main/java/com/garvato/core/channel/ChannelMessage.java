/*
 * Base type for one public-chat entry: the sender's identity, text, levels, medal data, display
 * colours and the parsed spannable, with hooks that subclasses override around parsing.
 * getFormatNick builds the displayed name by placing medal notes and common medal keys before the
 * nickname, after it or in a tail, and replaces the medals and tail builders as it goes. getXRNick
 * and isNobleUser read JSON from byte arrays stored under "extInfo" in extensionMap. Copies come
 * from the copy constructor, which shares references to the source's lists, maps and builders, or
 * from getInstanceCopy, which relies on the shallow Object.clone.
 */
package com.garvato.core.channel;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseArray;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.utils.StringUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.richtext.RichTextFilter;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;
import com.garvato.core.medal.ActMedalInfo;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.bean.BaseMedalConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@DontProguardClass
public abstract class ChannelMessage implements Cloneable {

    /**
     * These colour fields are public mutable statics, so a change applies to every message in the
     * process.
     */
    public static String giftTxtColor = "#6fffe3";
    public static String subscribeColor = "#CCffffff";
    //默认80%不透明度的白色
    public static String shareColor = "#CCffffff";
    //默认ffe187
    public static String nickColor = "#ffe187";
    public static final String chatMessageColor = "#ffffff";

    public static String enterColor = "#CCffffff";
    public static String giveUpColor = "#CCffffff";

    public static String beManagerColor = "#8de0ff";

    public static String noticeColor = "#8de0ff";

    public static final int GIFT_MESSAGE_IMAGE_SIZE_DP = 20;
    public static final int MEDAL_ICON_SIZE_DP = 18;

    public String nickname = "";
    public String text = "";
    public String pureText = "";
    public  int nobleLevel;

    /**
     * Runs on every construction and overwrites the shared static nickColor from a string
     * resource; any failure is swallowed and leaves the previous value.
     */
    private void initColorRes(){

        try{
            nickColor = BasicConfig.getInstance().getAppContext().getResources().getString(R.string.public_chat_nick_color);
        }catch(Exception e){
        }

    }
    public int vulgarLevel;//低俗等级
    public int roleLevel;//演应等级
    public int knightLevel;//骑士等级
    public  ActMedalInfo actMedalInfo;//活动勋章信息
    /**真爱团勋章等级**/
    public String trueloveMedal = "";
    public int trueLoveLevel = 0;
    public String avatarUrl = "";
    public String userAvatarUrl = ""; //用户头像
    public int userAvatarIndex=0;// 用户头像序号
    public boolean isNeedDefaultAvatar = false;

    /**
     * Values for priority; new messages start at HIGHT_PRIORITY (3).
     */
    public static final int HIGHT_PRIORITY = 3;
    public static final int COMMON_PRIORITY = 2;
    public static final int LOW_PRIORITY = 1;
    public String gifUri = "";


    /*消息类型*/
    public ChannelMsgType channelMessageType = ChannelMsgType.COMMON_MESSAGE_TYPE;


    public long aid = 0;

    public long sid = 0;
    /*是否是回放消息 默认为false 不是回放消息 */
    public boolean isReplay = false;
    /*解析好的属性字段*/
    public Spannable spannable = null;
    /*勋章：头部以及尾部，勋章文字处理后放在这里*/
    public StringBuilder medals = new StringBuilder();
    public StringBuilder tail = new StringBuilder();

    public int priority = HIGHT_PRIORITY;//解析优先级，高中低
    /**
     * Held weakly, so a message does not keep its view from being garbage collected; get() may
     * return null.
     */
    public WeakReference<TextView> spannableTarget;
    public boolean isCBA;
    /*vip=vip.svip.gvip*/
    public boolean isVIP;

    /*扩展字段*/
    public Map<String, String> tailMap = new HashMap<String, String>();
    /*通用勋章相关，这里存的所有勋章数据*/
    public List<ChatMedalInfo> commonMedals;

    public List tagsList;

    /*聊天消息新增直播间勋章信息*/
    public List<MedalBaseEntry> medalEntryList = new ArrayList<>();
    /*发言名牌信息*/
    public List<Map<String, String>> nameplateList = new ArrayList<>();

    /**
     * Loosely typed extras; under "extInfo" getXRNick and isNobleUser expect a SparseArray of byte
     * arrays.
     */
    public Map<String, Object> extensionMap = new HashMap<>();

    public String xrGiftNickName = "";

    public boolean isEndorsementGroup = false;
    public boolean isHeatActMsg = false;//大热门活动消息

    public String identity = "";//用户身份;tag
    public String treasureFansLevelV2 = "";
    public String treasureBgUrlV2PC = "";
    public String treasureBgUrlV2MO = "";
    public String treasureAnchorUidV2 = "";
    public String truelovev5duanweiLv = "";


    public int ignore;
    public int shareRank = 0;
    public int effectFansNum = 0;

    public Long yyId;
    public long uid;

    public static final String TAG = "ChannelMessage";

    public ChannelMessage() {
        initColorRes();
    }

    /**
     * With a null source every field keeps its default. References are copied, so lists, maps,
     * builders and the spannable are shared with the source. aid, identity, isVIP, tagsList,
     * extensionMap, userAvatarIndex, ignore, shareRank, effectFansNum, isEndorsementGroup and
     * isHeatActMsg are not copied and keep their defaults.
     */
    public ChannelMessage(ChannelMessage message) {
        if (message != null) {
            nickname = message.nickname;
            text = message.text;
            pureText = message.pureText;
            uid = message.uid;
            yyId = message.yyId;
            sid = message.sid;
            nobleLevel = message.nobleLevel;
            vulgarLevel = message.vulgarLevel;
            roleLevel = message.roleLevel;
            knightLevel = message.knightLevel;
            actMedalInfo = message.actMedalInfo;
            trueloveMedal = message.trueloveMedal;
            trueLoveLevel = message.trueLoveLevel;
            avatarUrl = message.avatarUrl;
            userAvatarUrl = message.userAvatarUrl;
            isNeedDefaultAvatar = message.isNeedDefaultAvatar;
            gifUri = message.gifUri;
            channelMessageType = message.channelMessageType;
            isReplay = message.isReplay;
            spannable = message.spannable;
            medals = message.medals;
            tail = message.tail;
            priority = message.priority;
            spannableTarget = message.spannableTarget;
            isCBA = message.isCBA;
            tailMap = message.tailMap;
            commonMedals = message.commonMedals;
            treasureFansLevelV2 = message.treasureFansLevelV2;
            treasureBgUrlV2MO = message.treasureBgUrlV2MO;
            treasureBgUrlV2PC = message.treasureBgUrlV2PC;
            treasureAnchorUidV2 = message.treasureAnchorUidV2;
            truelovev5duanweiLv = message.truelovev5duanweiLv;
            medalEntryList = message.medalEntryList;
            nameplateList = message.nameplateList;
            xrGiftNickName = message.xrGiftNickName;
        }
        initColorRes();
    }

    public static boolean isFromChatRoomEnter(ChannelMessage channelMessage) {
        String tailStr = channelMessage.tailMap.get("from");
        // True only when tailMap maps "from" to the string "108"; a missing key gives null and so
        // false.
        return String.valueOf(108).equals(tailStr);
    }

    /**
     * 由业务层自己去处理
     * @param iPublicChatConfig 公共数据配置接口
     * @return boolean -> true: 处理; false: 不处理
     */
    public boolean onInterceptBeforeParse(IPublicChatConfig iPublicChatConfig) {
        return false;
    }

    /**
     * 解析前的操作
     * @return boolean -> true: 把消息加入到集合里并解析; false: 不处理并且不加入集合
     */
    public boolean onBeforeParse() {
        return true;
    }

    /**
     * 解析时是否需要带上额外的过滤项，如果为null表示使用默认的
     * @return filters
     */
    public List<Class<? extends RichTextFilter>> getFeatures() {
        return null;
    }

    /**
     * 是否可点击类型
     */
    public boolean clickableType() {
        // Any type not listed here, such as TURNTABLE_MESSAGE_TYPE or TURE_LOVE_TYPE, is not
        // clickable.
        return channelMessageType == ChannelMsgType.COMMON_MESSAGE_TYPE
                || channelMessageType == ChannelMsgType.NOTICE_MESSAGE_TYPE
                || channelMessageType == ChannelMsgType.SHARE_MESSAGE_TYPE
                || channelMessageType == ChannelMsgType.CUSTOMS_MESSAGE_TYPE
                || channelMessageType == ChannelMsgType.SPECIAL_COMMENT_MESSAGE_TYPE
                || channelMessageType == ChannelMsgType.MERGE_MESSAGE_TYPE
                || channelMessageType == ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE;
    }

    public String getFormatNick() {
        // Uses nickname with the tail included; like every getFormatNick call, it rebuilds the
        // medals and tail fields.
        return getFormatNick(nickname, true);
    }

    public String getXRNick() {
        // Lookup order: xrGiftNickName when non-empty, then the "XiRangNickName" value from the
        // JSON stored under key 8 of extInfo, then nickname.
        if (xrGiftNickName != null && !xrGiftNickName.isEmpty()) {
            return xrGiftNickName;
        }
        if (extensionMap != null && extensionMap.containsKey("extInfo") && null != extensionMap.get("extInfo")) {
            try {
                SparseArray<byte[]> extInfo = (SparseArray) extensionMap.get("extInfo");
                // The bytes are decoded with the platform default charset; if key 8 is absent, get
                // returns null and the String constructor throws, which the catch below logs
                // before falling back to nickname.
                String str = StringUtils.toSafeString((Object) new String(extInfo.get(8)));
                if (!BlankUtil.isBlank(str)) {
                    JSONObject jsonObject = new JSONObject(str);
                    // getString throws when the key is absent, which also ends in the logged
                    // fallback.
                    String nickname = jsonObject.getString("XiRangNickName");
                    if (nickname != null && !nickname.isEmpty()) {
                        return nickname;
                    }
                }
            } catch (Exception e) {
                MLog.error(TAG, "getXRNick error:" + e.getMessage());
            }
        }
        return nickname;
    }

    /**
     * Entry notes go by configured position: BEFORE_NICK into medals, AFTER_NICK into tail and
     * BEFORE_TEXT into a separate builder. Notes with any other position, and entries without a
     * config, are dropped.
     */
    public String getFormatNick(String nick, boolean hasTail) {
        // 按勋章配置的位置分别拼接到昵称前、昵称后和尾部
        medals = new StringBuilder();
        tail = new StringBuilder();
        StringBuilder beforeNicknameSb = new StringBuilder();

        if (medalEntryList.size() > 0) {
            for (MedalBaseEntry medalBaseEntry : medalEntryList) {
                BaseMedalConfig medalConfig = medalBaseEntry.medalConfig;
                if (medalConfig == null) {
                    continue;
                }

                if (StringUtil.isEqual(medalConfig.getPos(), BaseMedalConfig.Position.BEFORE_NICK.getValue())) {
                    medals.append(medalBaseEntry.getNote());
                } else if (StringUtil.isEqual(medalConfig.getPos(), BaseMedalConfig.Position.AFTER_NICK.getValue())) {
                    tail.append(medalBaseEntry.getNote());
                } else if (StringUtil.isEqual(medalConfig.getPos(), BaseMedalConfig.Position.BEFORE_TEXT.getValue())) {
                    beforeNicknameSb.append(medalBaseEntry.getNote());
                }
            }
        }

        // BEFORE_TEXT notes end up in tail after the AFTER_NICK notes.
        tail.append(beforeNicknameSb);

        StringBuilder beforeNickTxt = new StringBuilder();

        StringBuilder afterNickTxt = new StringBuilder();

        boolean hasOriginTail = false;
        if (null != commonMedals) {
            // Sorts ascending by priority, in place, so a commonMedals list shared with a copy is
            // reordered for both.
            Collections.sort(commonMedals, new Comparator<ChatMedalInfo>() {
                @Override
                public int compare(ChatMedalInfo o1, ChatMedalInfo o2) {
                    return o1.priority - o2.priority;
                }
            });

            // Trace: medals D(pos 3, priority 0), A(pos 4, 1), B(pos 5, 2), C(pos 4, 3) with nick
            // "Tom", empty identity and hasTail true. D goes to afterNickTxt, A goes to tail, B
            // replaces tail with "[B]" and C is skipped. afterNickTxt is then cleared, so the
            // result is "Tom[B]". Positions other than 1 to 5 are ignored.
            for (ChatMedalInfo colorMedal : commonMedals) {
                String text = colorMedal.imgKey;
                int pos = colorMedal.pos;

                if (pos == 1) {//名字之前
                    beforeNickTxt.append("[").append(text).append("]");
                } else if (pos == 2) {//昵称靠前显示
                    medals.append("[").append(text).append("]");
                } else if (pos == 3) {//昵称靠后显示
                    afterNickTxt.append("[").append(text).append("]");//tail 放在昵称后面
                } else if (pos == 4) {//已有 pos 为 5 的勋章时忽略
                    if (hasOriginTail) {
                        continue;
                    }
                    tail.append("[").append(text).append("]");
                } else if (pos == 5) {//替换整个尾部
                    // Drops everything gathered in tail so far, including the entry notes; a later
                    // pos 5 medal replaces it again.
                    tail = new StringBuilder();
                    tail.append("[").append(text).append("]");
                    hasOriginTail = true;
                }
            }
        }
        //有 pos 为 5 的勋章时不显示昵称后勋章
        if (hasOriginTail) {
            afterNickTxt = new StringBuilder();
        }

        // Order: pos 1 keys, medals, identity, nick, then the after-nick keys and the tail. With
        // hasTail false those last two are left out of the result, but the medals and tail fields
        // are still rebuilt.
        return beforeNickTxt.toString()
                + medals
                + identity
                + nick
                + (hasTail ? afterNickTxt.toString() + tail : "");
    }


    public enum ChannelMsgType {
        /*普通消息*/
        COMMON_MESSAGE_TYPE,
        /*自定义消息*/
        CUSTOMS_MESSAGE_TYPE,
        /*公告消息*/
        NOTICE_MESSAGE_TYPE,
        /*绿砖，紫砖消息*/
        SPECIAL_COMMENT_MESSAGE_TYPE,
        /*大转盘*/
        TURNTABLE_MESSAGE_TYPE,
        /*分享消息（评论）*/
        SHARE_MESSAGE_TYPE,
        /*主播频道：频道分享(订阅、取消订阅)*/
        SUBSCRIBE_MESSAGE_TYPE,
        /*真爱、豪门卡进入消息*/
        TURE_LOVE_TYPE,
        /*转椅*/
        TURNCHAIR_MESSAGE_TYPE,
        /*真爱升级*/
        TURE_LOVE_UPGRADE_TYPE,
        /*跨频道消息*/
        GENERAL_CHANNEL_SHOW_MESSAGE_TYPE,
        TEXTFLOW_MESSAGE_TYPE,
    	UNION_GOODS_FLOAT_TYPE,
    	/*合并消息*/
    	MERGE_MESSAGE_TYPE,
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // This class implements Cloneable, so Object.clone makes a shallow field copy that shares
        // every list, map, builder and the spannable.
        return (ChannelMessage) super.clone();
    }

    public ChannelMessage getInstanceCopy() {
        // Returns null only if clone throws; the exception is logged.
        ChannelMessage newInstance = null;
        try {
            newInstance = (ChannelMessage) this.clone();
        } catch (CloneNotSupportedException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return newInstance;

    }

    /**
     * 尾缀勋章文案
     */
    public String getSuffixMedalText() {
        // Collects only AFTER_TEXT notes in list order, a position getFormatNick does not use;
        // returns "" when there are none.
        StringBuilder tempAfterNickTxt = new StringBuilder();
        if (medalEntryList.size() > 0) {
            for (MedalBaseEntry medalBaseEntry : medalEntryList) {
                BaseMedalConfig medalConfig = medalBaseEntry.medalConfig;
                if (medalConfig != null && StringUtil.isEqual(medalConfig.getPos(), BaseMedalConfig.Position.AFTER_TEXT.getValue())) {
                    tempAfterNickTxt.append(medalBaseEntry.getNote());
                }
            }
        }

        return tempAfterNickTxt.toString();
    }

    public void decorateMsgBgStyle(Context context, TextView messageContent) {
        // context is not used; messages that are not chat-room entries leave the view's background
        // unchanged.
        if (isFromChatRoomEnter(this)) {
            messageContent.setBackgroundResource(R.drawable.public_chat_room_msg_bg);
        }
    }

    public boolean isNobleUser() {
        boolean isNobleUser = false;
        if (extensionMap != null && extensionMap.containsKey("extInfo")) {
            SparseArray<byte[]> extInfo = (SparseArray<byte[]>) extensionMap.get("extInfo");
            // Noble only if extInfo has key 0x7001 and its JSON has a "noble" key; a missing map,
            // a missing key or a parse failure gives false.
            if (extInfo != null && extInfo.indexOfKey(0x7001) > -1) {
                String highRolePropsJson = new String(extInfo.get(0x7001));
                try {
                    JSONObject jasonObject = new JSONObject(highRolePropsJson);
                    isNobleUser = jasonObject.has("noble");
                } catch (Exception e) {
                    MLog.info(TAG, "isNobleUser error " + e);
                }
            }
        }

        return isNobleUser;
    }

    public boolean fromAudience() {
        // A message counts as from the audience whenever its sender uid differs from the channel
        // owner uid that ChannelApi reports.
        long ownerId = ChannelApi.Factory.get().getChannelOwUid();
        return uid != ownerId;
    }

    @Override
    public String toString() {
        return "ChannelMessage{" +
                "nickname='" + nickname + '\'' +
                ", text='" + text + '\'' +
                ", pureText='" + pureText + '\'' +
                ", uid=" + uid +
                ", yyId=" + yyId +
                ", shareRank=" + shareRank +
                ", effectFansNum=" + effectFansNum +
                ", aid=" + aid +
                ", sid=" + sid +
                ", ignore=" + ignore +
                ", isEndorsementGroup=" + isEndorsementGroup +
                ", isHeatActMsg=" + isHeatActMsg +
                ", identity='" + identity + '\'' +
                ", nobleLevel=" + nobleLevel +
                ", vulgarLevel=" + vulgarLevel +
                ", roleLevel=" + roleLevel +
                ", knightLevel=" + knightLevel +
                ", actMedalInfo=" + actMedalInfo +
                ", trueloveMedal='" + trueloveMedal + '\'' +
                ", trueLoveLevel=" + trueLoveLevel +
                ", treasureFansLevelV2='" + treasureFansLevelV2 + '\'' +
                ", treasureBgUrlV2PC='" + treasureBgUrlV2PC + '\'' +
                ", treasureBgUrlV2MO='" + treasureBgUrlV2MO + '\'' +
                ", treasureAnchorUidV2='" + treasureAnchorUidV2 + '\'' +
                ", truelovev5duanweiLv='" + truelovev5duanweiLv + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", userAvatarUrl='" + userAvatarUrl + '\'' +
                ", userAvatarIndex=" + userAvatarIndex +
                ", isNeedDefaultAvatar=" + isNeedDefaultAvatar +
                ", gifUri='" + gifUri + '\'' +
                ", channelMessageType=" + channelMessageType +
                ", isReplay=" + isReplay +
                ", spannable=" + spannable +
                ", medals=" + medals +
                ", tail=" + tail +
                ", priority=" + priority +
                ", spannableTarget=" + spannableTarget +
                ", isCBA=" + isCBA +
                ", isVIP=" + isVIP +
                ", tailMap=" + tailMap +
                ", commonMedals=" + commonMedals +
                ", tagsList=" + tagsList +
                ", medalEntryList=" + medalEntryList +
                ", nameplateList=" + nameplateList +
                ", extensionMap=" + extensionMap +
                '}';
    }
}
