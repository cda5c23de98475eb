/*
 * Serializable, cloneable data holder for one shared moment: author fields, a message list,
 * counters, share details and a quoted ("refer") moment. Gson @SerializedName annotations map some
 * fields to JSON keys that differ from the field names. Equality and hash code depend only on mid,
 * so two instances with the same mid match in sets and maps whatever their other fields hold.
 */
package com.garvato.core.moment;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.moment.msgParser.msg.Msg;

import java.io.Serializable;
import java.util.List;

@DontProguardClass
public class MomentInfo implements Serializable,Cloneable{

    public int mTemplateId; //分享模板id
    public String mid; //分享id
    public long uid; //uid
    public String name; //昵称
    public String icon; //头像
    public int identity; //身份
    public int isDelete; //是否被删除
    @SerializedName("MsgList")
    public List<Msg> msgList; //内容
    public long timeStamp; //时间戳
    public int loveNum; //爱心数
    public int commNum; //评论数
    public int shareNum; //分享数
    /**
     * The JSON key isMyLove fills this string field, while the boolean below reads the separate
     * key isMyLoveBoolean, so Gson sets the two independently and they can disagree.
     */
    @SerializedName("isMyLove")
    public String isMyLoveStr; //是否赞
    @SerializedName("isMyLoveBoolean")
    public boolean isMyLove; //是否赞(本地判断)
    @SerializedName("ContentSL")
    public int originContentLength; //内的原始内容长度 ----- 点击展开时使用
    @SerializedName("referContentSL")
    public int originReferContentLength; //引用内容下的原始内容长度 ---- 点击展开时使用
    /**
     * Share fields start at 0 or the empty string rather than null when the object is built
     * through its constructor.
     */
    public long shareResId = 0; // 分享资源id
    public String shareTitle = ""; // 分享标题
    public String shareContent = ""; // 分享内容
    public String shareVideoUrl = ""; // 分享的视频地址
    public String dpiStr = ""; // 分享视频下载地址
    public String shareReplayPid = "";  // 回放Pid
    public String referMid; // mid为被引用的标识
    public long referUid; //uid为被引用的标识
    public String referName; //昵称为被引用的标识
    public String referIcon; //头像为被引用的标识
    public List<Msg> referMsgList; //内容为被引用的标识
    public int referIsDelete; //是否被删除
    public long usercount; //点赞数

    /**
     * Starts as NORMAL, so a moment with no explicit source is treated as the ordinary kind.
     */
    public ShareTab shareTab = ShareTab.NORMAL; //分享的高光时刻的来源  红点限制
    public String token = ""; //分享的token
    public int likecount = 0; //点赞数－新协议使用

    public boolean isliked; //用户是否要被为赞

    // 是否是抽赞推荐视频，热门这边
    public boolean isRecommend = false;

    // 是否是抽赞推荐模块,用于区分抽赞视频模块与其他视频的标识，若为true，则代表抽奖视频
    // 热门这边
    public boolean isRecommendModule = false;

    // 是否是图文集锦
    public boolean isTextAndImageMoment = true;

    /**是否关注*/
    public boolean isFollow = false;

    /**
     * 热门评论
     */
    public boolean isHotComment = false;

    /**
     * Source kinds for a shared moment.
     */
    public enum ShareTab {
        NORMAL, // 普通来源，与下面不同level
        REPLAY, // 回放来源
        SHORTVIDEO, // 短视频来源
        LIVE, // 直播来源
        ;
    }

    /**
     * True only when obj is a MomentInfo with an equal mid; a null mid makes this false, so such
     * an object is not equal even to itself through this method.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MomentInfo) {
            if (mid != null && mid.equals(((MomentInfo) obj).mid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes only mid to stay consistent with equals; a null mid hashes to 0.
     */
    @Override
    public int hashCode() {
        return mid != null ? mid.hashCode() : 0;
    }

    /**
     * Prints the boolean isMyLove, not isMyLoveStr, and leaves out token, isRecommendModule,
     * isTextAndImageMoment and isFollow.
     */
    @Override
    public String toString(){
        return "MomentInfo{" +
                "mTemplateId=" + mTemplateId +
                ", mid='" + mid + '\'' +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", identity=" + identity +
                ", isDelete=" + isDelete +
                ", msgList=" + msgList +
                ", timeStamp=" + timeStamp +
                ", loveNum=" + loveNum +
                ", commNum=" + commNum +
                ", shareNum=" + shareNum +
                ", isMyLove=" + isMyLove +
                ", originContentLength=" + originContentLength +
                ", originReferContentLength=" + originReferContentLength +
                ", shareResId=" + shareResId +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", shareVideoUrl='" + shareVideoUrl + '\'' +
                ", dpiStr='" + dpiStr + '\'' +
                ", shareReplayPid='" + shareReplayPid + '\'' +
                ", referMid='" + referMid + '\'' +
                ", referUid=" + referUid +
                ", referName='" + referName + '\'' +
                ", referIcon='" + referIcon + '\'' +
                ", referMsgList=" + referMsgList +
                ", referIsDelete=" + referIsDelete +
                ", usercount=" + usercount +
                ", shareTab=" + shareTab +
                ", isliked=" + isliked +
                ", isRecommend=" + isRecommend +
                ", likecount=" + likecount +
                ", isHotComment=" + isHotComment +
                '}';
    }

    /**
     * Object.clone makes a shallow copy: msgList, referMsgList and shareTab are shared with the
     * original, so editing a list through the clone edits it in both.
     */
    @Override
    public MomentInfo clone() throws CloneNotSupportedException {
        return (MomentInfo) super.clone();
    }
}
