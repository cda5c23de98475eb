/*
 * Holds one subscribed live room's data in public fields, with equality and hashing based only on
 * the two channel ids and the room name, so the same room compares equal in collections.
 */
package com.yy.mobile.ui.basicfunction.livenotice.model;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class SubscriptionInfo {

	public long liveId;
	public long sid;
	public long ssid;
	/**头像地址*/
	public String thumb;
	/**房间名*/
	public String liveName;
	public int liveTime;
	/**开播时间*/
	public long start;
	/**当前观看人数*/
	public int users;
	/**直播类型1视频、0音频*/
	public int liveType;
	public int trueLoveLv;
	/**昵称显示样式*/
	public int nameStyle;
	/**标志性推荐*/
	public int specificRecommend;
	/**直播来源： 1:直播间转发 2:频道页转发 3:无来源 4:跳转订阅页订阅 5:开播通知直接订阅 6:直播回顾转发 7:来自关注列表*/
	public int liveSource;
	/**是否已经订阅*/
	public boolean isLove = false;
	/**直播描述*/
	public String liveDesc;
	/**艺名*/
	public String stageName;
	/*签约模板id*/
	public String templateId;
	/**<实名认证头像昵称**/
	public String anchorAuthV;
	/**<频道描述信息**/
	public String cover;
	/**<直播的token**/
	public String token;

	@Override
	public boolean equals(Object o) {
		// sid, ssid and liveName must all match; liveId, users, isLove and the other fields are
		// ignored.
		if (o instanceof SubscriptionInfo) {
			SubscriptionInfo info = (SubscriptionInfo) o;
			return this.sid == info.sid && this.ssid == info.ssid
					&& (this.liveName == null ? info.liveName == null : this.liveName.equals(info.liveName));
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal objects hash equally; a null liveName
		// leaves the ids-only result unchanged.
		int result = hashCode(sid);
		result = 31 * result + hashCode(ssid);
		result = liveName != null ? 31 * result + liveName.hashCode() : result;
		return result;
	}

	/**
	 * Folds a long into an int by XORing its high and low 32 bits; e.g. (1L<<32)|5 gives 1 ^ 5 =
	 * 4.
	 */
	public static int hashCode(long value) {
		return (int) (value ^ (value >>> 32));
	}

	@Override
	public String toString() {
		return "SubscriptionInfo{" +
				"liveId=" + liveId +
				", sid=" + sid +
				", ssid=" + ssid +
				", thumb='" + thumb + '\'' +
				", liveName='" + liveName + '\'' +
				", liveTime=" + liveTime +
				", start=" + start +
				", users=" + users +
				", liveType=" + liveType +
				", trueLoveLv=" + trueLoveLv +
				", nameStyle=" + nameStyle +
				", specificRecommend=" + specificRecommend +
				", liveSource=" + liveSource +
				", isLove=" + isLove +
				", liveDesc='" + liveDesc + '\'' +
				", stageName='" + stageName + '\'' +
				", templateId='" + templateId + '\'' +
				", anchorAuthV='" + anchorAuthV + '\'' +
				", cover='" + cover + '\'' +
				", token='" + token + '\'' +
				'}';
	}

	public String getName() {
		// A null stageName falls back to liveName; an empty stageName is still returned as is.
		return stageName != null ? stageName : liveName;
	}
}
