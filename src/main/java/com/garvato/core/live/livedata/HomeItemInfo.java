/*
 * Holds one home-page item as public fields, most tagged with @SerializedName, and moves it
 * between JSON and Android Parcels. JSON goes through Gson, where the hand-written adapter in this
 * package names the keys directly. Parcels go through writeToParcel, the Parcel constructor and
 * CREATOR, each handling the superclass part before this class's fields in one shared order.
 * getImage picks a cover and caches it in finalUrl, and getUrls hands that cover to the
 * IHPPreCache interface. getStreamInfoJsonStr lazily turns streamInfoObject into cached text.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mobile.plugin.homepage.livedata.GsonParser;
import com.yy.mobile.plugin.homeapi.model.BaseHomeInfo;
import com.garvato.core.live.cache.IHPPreCache;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeItemInfo.java
 * 首页item对应的数据类
 */
public class HomeItemInfo extends BaseHomeInfo implements IHPPreCache {
    /**
     * 每一个字段对应服务端下发的字段, 字段名称一一对应, 不要修改这里的字段名
     **/
    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String title;

    /**
     * avatar starts as "", so a payload without the key leaves it non-null. An explicit JSON null,
     * or a Parcel that held null, still sets it to null.
     */
    @SerializedName("avatar")
    public String avatar = "";

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("thumb2")
    public String thumb2;

    @SerializedName("pic")
    public String pic;

    @SerializedName("timeStart")
    public long timeStart;

    @SerializedName("users")
    public long users;

    @SerializedName("tag")
    public String tag;

    @SerializedName("tagStyle")
    public int tagStyle;

    @SerializedName("desc")
    public String desc;

    @SerializedName("desc2")
    public String desc2;

    @SerializedName("brUsers")
    public List<FriendInfo> brUsers;

    @SerializedName("verify")
    public int verify;

    @SerializedName("isAnchor")
    public int isAnchor;

    @SerializedName("content")
    public String content;

    @SerializedName("dpi")
    public String dpi;

    @SerializedName("pos")
    public int pos;

    @SerializedName("moduleId")
    public int moduleId;

    /**
     * 关注
     */
    @SerializedName("isFollow")
    public boolean isFollow = false;

    /**
     * 选中状态
     * */
    @SerializedName("isChoosed")
    public boolean isChoosed = false;

    /**
     * 结束
     */
    @SerializedName("isEnd")
    public boolean isEnd = false;

    @SerializedName("recommend")
    public int recommend;

    /**
     * 是否有背景色
     */
    @SerializedName("showBg")
    public boolean showBg = false;

    /**
     * 背景色信息
     */
    @SerializedName("bgColor")
    public String bgColor;

    /**
     * 活动ID
     */
    @SerializedName("eventId")
    public int eventId;

    @SerializedName("linkMic")
    public int linkMic;

    @SerializedName("vr")
    public int vr; // 是否是VR频道

    @SerializedName("ar")
    public int ar; // 是否是AR频道

    @SerializedName("arGame")
    public int arGame; // 是否是AR游戏

    @SerializedName("token")
    public String token;

    @SerializedName("site")
    public String site;

    @SerializedName("distanceDesc")
    public String distanceDesc;

    /**
     * 是否要显示标签
     */
    @SerializedName("showTag")
    public int showTag;

    /**
     * 是否是直播间热点
     */
    @SerializedName("hotSpot")
    public int hotSpot;

    /**
     * 标题文本样式
     */
    @SerializedName("fontStyle")
    public int fontStyle;

    @SerializedName("logo")
    public String logo;

    /**
     * 封面图
     */
    @SerializedName("img")
    public String img = "";

    /**
     * 推荐图样式
     */
    @SerializedName("style")
    public int style;

    /**
     * 父频道ID
     */
    @SerializedName("fatherId")
    public int fatherId;
    /**
     * 是否对这条不感兴趣
     */
    @SerializedName("uninterested")
    public int uninterested;

    public int gameStyle;

    /**
     * 子项列表数据data节点
     */
    @SerializedName("data")
    public List<HomeTagCombineInfo> data = new ArrayList<>();

    /**
     * 子项推荐位模板类型
     */
    @SerializedName("contentStyleInfo")
    public ContentStyleInfo contentStyleInfo;

    /** 右上角标签样式*/
    @SerializedName("rtTagStyle")
    public int rtTagStyle;

    @SerializedName("piece")
    public int piece;

    /**
     * 日历预告状态
     */
    @SerializedName("calendarStatus")
    public int calendarStatus;

    /**
     * 预告标题
     */
    @SerializedName("calendarTitle")
    public String calendarTitle;
    /**
     * 预告URL
     */
    @SerializedName("calendarUrl")
    public String calendarUrl;

    /**
     * 广告ID
     */
    @SerializedName("adId")
    public String adId;
    /**
     * 后台资源地址
     */
    @SerializedName("resUrl")
    public String resUrl;
    /**
     * 流信息
     */
    @SerializedName("streamInfo")
    public Object streamInfoObject;


    /**
     * 播放优先级
     */
    @SerializedName("playPriority")
    public int playPriority;

    /**
     * 标题右上角的图片
     */
    @SerializedName("rtIcon")
    public String rtIcon;



    /**
     * 本地的模块位置
     */
    public int moduleIndex;
    /**
     * 标记字段 用于打点的一些特殊数据
     */
    public String flag = "";

    public int abnormalHiido;

    @SerializedName("imgId")
    public int imgId;

    /**
     * 点击后跳转的页面
     */
    @SerializedName("action")
    public String action = "";

    @SerializedName("feverTop")
    public int feverTop;

    /**
     * 热度连击类型
     */
    @SerializedName("feverComboType")
    public int feverComboType;

    /**
     * 封面的皮肤
     */
    @SerializedName("coverSkin")
    public String coverSkin;

    /**
     * 游戏名称
     */
    @SerializedName("gameName")
    public String gameName = "";

    /**
     * 游戏名标签是否显示，1显示，0不显示
     */
    @SerializedName("gnameShow")
    public int gnameShow;

    /**
     * 左上角自定义标签
     */
    @SerializedName("tagInfo")
    public HomeItemLabelInfo tagInfo;

    /**
     * 底部角标
     */
    @SerializedName("bottomTagInfo")
    public HomeItemHTPlayLabelInfo bottomTagInfo;

    /**
     * 右上角角标
     */
    @SerializedName("topRightTagInfo")
    public HomeItemLabelInfo topRightTagInfo;

    /**
     * Cache for getStreamInfoJsonStr. Null means it has not been built yet, so setting it back to
     * null forces a rebuild from streamInfoObject on the next call.
     */
    public String streamInfoJsonStr;

    /** 直播间内推荐数据 */
    @SerializedName("lives")
    public List<HomeItemInfo> lives = new ArrayList<>();

    public static String FLAG_CLICK_GUIDE = "click_guide";


    /**
     * Returns the cached cover when finalUrl is non-empty. Otherwise it takes the first non-empty
     * of img and thumb2, falls back to thumb, and stores the pick in finalUrl. Example: with
     * finalUrl "", img "" and thumb2 "b.jpg", it sets finalUrl to "b.jpg" and returns it. Later
     * calls return "b.jpg" even after img is set, unless finalUrl is first cleared to "".
     */
    public String getImage() {
        // TextUtils.isEmpty treats null and "" alike, so a cache set to null by the thumb branch
        // is recomputed on the next call.
        if (!TextUtils.isEmpty(finalUrl)) {
            return finalUrl;
        } else if (!TextUtils.isEmpty(img)) {
            finalUrl = img;
        } else if (!TextUtils.isEmpty(thumb2)) {
            finalUrl = thumb2;
        } else {
            // Last resort with no emptiness check: thumb is taken as it is, so when all the
            // sources are empty the result is thumb itself, possibly null.
            finalUrl = thumb;
        }
        return finalUrl;
    }

    /**
     * Builds the JSON text of streamInfoObject through GsonParser.toJson on first use and keeps it
     * in streamInfoJsonStr. The adapter writes this text under its own key.
     */
    public String getStreamInfoJsonStr() {
        // The object decides the result: with no streamInfoObject the method returns null, even if
        // a string was cached earlier.
        if (streamInfoObject == null) {
            return null;
        }
        // The text is built only once. Later changes to streamInfoObject show up only after
        // streamInfoJsonStr is reset to null.
        if (streamInfoJsonStr == null) {
            streamInfoJsonStr = GsonParser.toJson(streamInfoObject);
        }
        return streamInfoJsonStr;
    }

    public void setStreamInfoJsonStr(String streamInfoJsonStr) {
    }

    /**
     * Supplies the interface's URL list from getImage. It has at most one entry, and calling it
     * also fills the finalUrl cache.
     */
    @Override
    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        String url = getImage();
        // Only null is filtered out. An empty string from getImage still makes a one-entry list,
        // for example [""] when thumb is "".
        if (url != null) {
            urls.add(url);
        }
        return urls;
    }

    /** 为"1"时网页可静默播放 */
    @SerializedName("h5Player")
    public String h5Player;

    /**
     * Matches only the exact text "1". null, "0", " 1" or "true" all give false, and the boxed
     * result itself is never null.
     */
    public Boolean canWebSilentPlay() {
        return "1".equals(h5Player);
    }

    @SerializedName("guessTag")
    public String guessTag;

    /** 推荐理由 */
    @SerializedName("recexp")
    public String recexp;


    /** 是否播放中 */
    public Boolean isHasPlay = false;
    public int isRealPlay;

    /**
     * getImage() 缓存的图片地址
     */
    public String finalUrl = "";

    /**
     * Only strictly positive ad values count, so 0 and any negative value give false.
     */
    public boolean isAdFlag() {
        return ad > 0;
    }

    @SerializedName("actionType")
    public String actionType;

    /** 曝光时长 */
    @SerializedName("exposure")
    public int exposure;

    /** 倒计时时间 */
    @SerializedName("cardTimerCount")
    public int cardTimerCount;

    /**
     * 原生直播卡加载的gif图片
     */
    @SerializedName("gifImg")
    public String gifImg;

    /**
     * 背景图片
     */
    @SerializedName("bgImg")
    public String bgImg;


    @SerializedName("icon")
    public String icon;

    @SerializedName("score")
    public int score;

    @SerializedName("autoPlay")
    public int autoPlay;

    /** 大于0时为广告 */
    @SerializedName("ad")
    public int ad;

    /**
     * @see SVGAParam
     */
    public SVGAParam svgaParam;

    public boolean isRedPacketWidget;

    /**
     * 红包剩余时间
     */
    public long redPacketLeaveTime;

    public String titleUrl;


    /**
     * Plain holder with four public fields. The adapter reads and writes it under svgaParam, using
     * the adapter Gson returns for this class.
     */
    public static class SVGAParam{
        public String tag;
        public String text;
        public int count;
        public String path;
    }

    /**
     * Compact form limited to identifying and link fields, including the inherited id, uid, sid,
     * ssid, biz, type and url.
     */
    public String simpleToString() {
        return "{" + "name='" + name + '\'' + ", title='" + title + '\'' + ", desc='" + desc + '\'' +
                ", id=" + id + ", uid=" + uid + ", sid=" + sid + ", ssid=" + ssid + ", biz='" + biz + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' + ", h5Player='" + h5Player + '\'' + '}';
    }

    @Override
    public String toString() {
        // Prints nearly every field. List fields such as data, brUsers and lives print through
        // their elements' toString, so a deep lives tree makes a long string.
        return "HomeItemInfo{" + "name='" + name + '\'' + ", title='" + title + '\'' + ", avatar='" + avatar + '\'' +
                ", thumb='" + thumb + '\'' + ", thumb2='" + thumb2 + '\'' + ", pic='" + pic + '\'' + ", timeStart=" + timeStart +
                ", users=" + users + ", tag='" + tag + '\'' + ", tagStyle=" + tagStyle + ", desc='" + desc + '\'' + ", desc2='" + desc2 + '\'' + ", brUsers=" + brUsers + ", verify=" + verify + ", isAnchor=" + isAnchor +
                ", content='" + content + '\'' + ", dpi='" + dpi + '\'' + ", pos=" + pos + ", moduleId=" + moduleId + ", isFollow=" + isFollow +
                ", isChoosed=" + isChoosed +
                ", isEnd=" + isEnd + ", recommend=" + recommend + ", showBg=" + showBg + ", bgColor='" + bgColor + '\'' +
                ", eventId=" + eventId + ", linkMic=" + linkMic + ", vr=" + vr + ", ar=" + ar + ", arGame=" + arGame + ", token='" + token + '\'' +
                ", site='" + site + '\'' + ", distanceDesc='" + distanceDesc + '\'' +
                ", showTag=" + showTag +
                ", hotSpot=" + hotSpot + ", fontStyle=" + fontStyle + ", logo='" + logo + '\'' + ", img='" + img + '\'' + ", style=" + style +
                ", fatherId=" + fatherId +
                ", uninterested=" + uninterested + ", data=" + data +", contentStyleInfo=" + contentStyleInfo +
                ", calendarStatus=" + calendarStatus + ", calendarTitle='" + calendarTitle + '\'' + ", calendarUrl='" + calendarUrl + '\'' +
                ", adId='" + adId + '\'' +
                ", gameStyle=" + gameStyle +
                ", rtTagStyle=" + rtTagStyle + ", piece=" + piece + ", resUrl='" + resUrl + '\'' + ", streamInfoObject=" + streamInfoObject + ", playPriority=" + playPriority +
                ", rtIcon='" + rtIcon + '\'' +
                ", moduleIndex=" + moduleIndex + ", abnormalHiido=" + abnormalHiido + ", imgId=" + imgId + ", feverTop=" + feverTop + ", feverComboType=" + feverComboType +
                ", gameName=" + gameName +
                ", gnameShow=" + gnameShow + ", tagInfo=" + tagInfo + ", bottomTagInfo=" + bottomTagInfo + ", topRightTagInfo=" + topRightTagInfo + ", streamInfoJsonStr='" + streamInfoJsonStr + '\'' + ", finalUrl='" + finalUrl + '\''
                + ", id=" + id + ", uid=" + uid + ", sid=" + sid + ", ssid=" + ssid + ", biz='" + biz + '\'' + ", tpl=" + tpl + ", pid='" + pid + '\''
                 + ", type=" + type + ", url='" + url + '\'' + ", scale=" + scale + ", frmRecom=" + frmRecom + '\'' + ", action='" + action +
                ", recexp=" + recexp + ", showType=" + showType + ", guessTag= " + guessTag + ", h5Player= " + h5Player + ",actionType=" + actionType + ",exposure = " + exposure + ",cardTimerCount = " + cardTimerCount + ", score = " + score  + ",autoPlay = " + autoPlay + ",gifImg = " + gifImg + ",bgImg = " + bgImg + ",icon = " + icon + ",lives = " + lives + ",carLiveImg = " + cardLiveImg + ", tagActId = " + tagActId  + ", ad = " + ad +
                '}';
    }

    @SerializedName("showType")
    public int showType;


    /**
     * 原生直播卡的预加载图片
     */
    @SerializedName("cardLiveImg")
    public String cardLiveImg;


    /** 推荐运营活动ID */
    @SerializedName("tagActId")
    public int tagActId;

    /**
     * No-argument constructor used by the adapter's read. Field initialisers supply the "" and
     * empty-list defaults that stay in place for absent keys.
     */
    public HomeItemInfo() {
    }

    /**
     * The superclass writes its part first, then this class writes its fields in a fixed order.
     * The Parcel constructor must read the same fields with the same types in the same order,
     * because a Parcel carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.avatar);
        dest.writeString(this.thumb);
        dest.writeString(this.thumb2);
        dest.writeString(this.pic);
        dest.writeLong(this.timeStart);
        dest.writeLong(this.users);
        dest.writeString(this.tag);
        dest.writeInt(this.tagStyle);
        dest.writeString(this.desc);
        dest.writeString(this.desc2);
        dest.writeInt(this.verify);
        dest.writeInt(this.isAnchor);
        dest.writeString(this.content);
        dest.writeString(this.dpi);
        dest.writeInt(this.pos);
        dest.writeInt(this.moduleId);
        // Booleans are stored as one byte, 1 or 0, and read back with any nonzero byte meaning
        // true.
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChoosed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.recommend);
        dest.writeByte(this.showBg ? (byte) 1 : (byte) 0);
        dest.writeString(this.bgColor);
        dest.writeInt(this.eventId);
        dest.writeInt(this.linkMic);
        dest.writeInt(this.vr);
        dest.writeInt(this.ar);
        dest.writeInt(this.arGame);
        dest.writeString(this.token);
        dest.writeString(this.site);
        dest.writeString(this.distanceDesc);
        dest.writeInt(this.showTag);
        dest.writeInt(this.hotSpot);
        dest.writeInt(this.fontStyle);
        dest.writeString(this.logo);
        dest.writeString(this.img);
        dest.writeInt(this.style);
        dest.writeInt(fatherId);
        dest.writeInt(this.uninterested);
        dest.writeInt(this.gameStyle);
        // writeTypedList writes a length and then each HomeTagCombineInfo. A null list is recorded
        // as such, so the reader gets null back, not an empty list.
        dest.writeTypedList(data);
        // contentStyleInfo may be null. writeParcelable records that, and readParcelable then
        // returns null.
        dest.writeParcelable(this.contentStyleInfo, flags);


        dest.writeInt(this.rtTagStyle);
        dest.writeInt(this.piece);
        dest.writeInt(this.calendarStatus);
        dest.writeString(this.calendarTitle);
        dest.writeString(this.calendarUrl);
        dest.writeString(this.adId);
        dest.writeInt(this.imgId);
        dest.writeString(action);
        dest.writeInt(this.feverTop);
        dest.writeInt(this.feverComboType);
        dest.writeString(this.gameName);
        dest.writeInt(gnameShow);
        dest.writeString(this.guessTag);
        dest.writeString(this.recexp);
        dest.writeString(this.h5Player);
        dest.writeString(this.actionType);
        dest.writeInt(this.exposure);
        dest.writeInt(this.cardTimerCount);
        dest.writeInt(this.score);
        dest.writeInt(this.autoPlay);
        dest.writeString(this.gifImg);
        dest.writeString(this.bgImg);
        dest.writeString(this.icon);
        // lives nests whole HomeItemInfo objects, and each one writes its own superclass part and
        // its own lives list in turn.
        dest.writeTypedList(this.lives);
        dest.writeString(this.cardLiveImg);
        dest.writeInt(this.tagActId);
        dest.writeInt(this.ad);
    }

    /**
     * Mirror of writeToParcel. For example, inserting dest.writeInt(x) before
     * writeString(calendarTitle) without a matching readInt here would make calendarTitle and
     * every later field read the wrong bytes.
     */
    public HomeItemInfo(Parcel in) {
        // super(in) must run first so the stream position is past the superclass part before name
        // is read.
        super(in);
        this.name = in.readString();
        this.title = in.readString();
        this.avatar = in.readString();
        this.thumb = in.readString();
        this.thumb2 = in.readString();
        this.pic = in.readString();
        this.timeStart = in.readLong();
        this.users = in.readLong();
        this.tag = in.readString();
        this.tagStyle = in.readInt();
        this.desc = in.readString();
        this.desc2 = in.readString();
        this.verify = in.readInt();
        this.isAnchor = in.readInt();
        this.content = in.readString();
        this.dpi = in.readString();
        this.pos = in.readInt();
        this.moduleId = in.readInt();
        this.isFollow = in.readByte() != 0;
        this.isChoosed = in.readByte() != 0;
        this.isEnd = in.readByte() != 0;
        this.recommend = in.readInt();
        this.showBg = in.readByte() != 0;
        this.bgColor = in.readString();
        this.eventId = in.readInt();
        this.linkMic = in.readInt();
        this.vr = in.readInt();
        this.ar = in.readInt();
        this.arGame = in.readInt();
        this.token = in.readString();
        this.site = in.readString();
        this.distanceDesc = in.readString();
        this.showTag = in.readInt();
        this.hotSpot = in.readInt();
        this.fontStyle = in.readInt();
        this.logo = in.readString();
        this.img = in.readString();
        this.style = in.readInt();
        this.fatherId = in.readInt();
        this.uninterested = in.readInt();
        this.gameStyle = in.readInt();
        // createTypedArrayList builds each element with HomeTagCombineInfo.CREATOR, and it returns
        // null when a null list was written.
        this.data = in.createTypedArrayList(HomeTagCombineInfo.CREATOR);
        // The class loader of ContentStyleInfo is passed so the Parcel can resolve the concrete
        // class it recorded.
        this.contentStyleInfo = in.readParcelable(ContentStyleInfo.class.getClassLoader());

        this.rtTagStyle = in.readInt();
        this.piece = in.readInt();
        this.calendarStatus = in.readInt();
        this.calendarTitle = in.readString();
        this.calendarUrl = in.readString();
        this.adId = in.readString();
        this.imgId = in.readInt();
        this.action = in.readString();
        this.feverTop = in.readInt();
        this.feverComboType = in.readInt();
        this.gameName = in.readString();
        this.gnameShow = in.readInt();
        this.guessTag = in.readString();
        this.recexp = in.readString();
        this.h5Player = in.readString();
        this.actionType = in.readString();
        this.exposure = in.readInt();
        this.cardTimerCount = in.readInt();
        this.score = in.readInt();
        this.autoPlay = in.readInt();
        this.gifImg = in.readString();
        this.bgImg = in.readString();
        this.icon = in.readString();
        // Children are rebuilt with this class's own CREATOR, so each one goes through this same
        // constructor.
        this.lives = in.createTypedArrayList(HomeItemInfo.CREATOR);
        this.cardLiveImg = in.readString();
        this.tagActId = in.readInt();
        this.ad = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild items and arrays of them.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<HomeItemInfo> CREATOR = new Parcelable.Creator<HomeItemInfo>() {
        @Override
        public HomeItemInfo createFromParcel(Parcel source) {
            return new HomeItemInfo(source);
        }

        @Override
        public HomeItemInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new HomeItemInfo[size];
        }
    };
}
