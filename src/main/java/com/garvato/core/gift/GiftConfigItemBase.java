/*
 * Holds one gift's display and broadcast settings as a serializable bean, tagged with a
 * GiftConfigType fixed at construction. copyFrom overwrites this item's fields from another item
 * of the same kind. equals and hashCode compare only the name, the type id and categoryId.
 * toString and getGiftBannerData render the fields for logs, and the nested GiftBanner holds an
 * optional banner's text and visibility flag.
 */
package com.garvato.core.gift;

import android.net.Uri;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Title: 礼物基础配置
 */
public class GiftConfigItemBase implements Serializable {

	/**
	 * The constructor overwrites this default, and copyFrom compares it, so items of different
	 * kinds cannot be copied into each other.
	 */
	public GiftConfigType mType = GiftConfigType.None;
	/** 礼物ID */
	public Integer type = 0;
	/** 礼物名称 */
	public String name = "";
	/** 礼物icon地址 */
	public String iconPath = "";
	/** 礼物样式地址 */
	public String gifPath = "";
	/** 礼物等级 */
	public Integer grade = 0;
	/** 礼物描述 */
	public String description = "";
	/*是否只限于用户自己使用*/
	public boolean isUserUseOnly = false;
	public Integer allChannelBCNums = -1;
	public Integer contractBCNums = -1;
	public Integer mobileBCNums = -1;
	public Integer mobileOnly = 0;
	public Integer topchBCNums = -1;
	/**
	 * copyFrom shares this array reference, so changing an element affects both items.
	 */
	public Uri[] cornerUris;
	public DescUrl mDescUrl;
	public int categoryId;
	public String forbiddenTips;
	public String cornerRightId;
	public GiftBanner giftBanner;
	public String helpVideo;

	/**
	 * Optional part of a gift; isShowGiftBanner needs it present and its flag set.
	 */
	public static class GiftBanner implements Serializable {
		public static final long serialVersionUID = -6721405810010078430L;
		public boolean isShowBanner = false;
		public String bannerDesc = "";
		public String btnText = "";
		public String descUrl = "";

		@Override
		public String toString() {
			return "GiftBanner{" +
					"isShowBanner=" + isShowBanner +
					", bannerDesc='" + bannerDesc + '\'' +
					", btnText='" + btnText + '\'' +
					", descUrl='" + descUrl + '\'' +
					'}';
		}

	}

	public GiftConfigItemBase(GiftConfigType type) {
		this.mType = type;
	}

	/**
	 * Returns null with no change when item is null and throws IllegalArgumentException on an
	 * mType mismatch; otherwise it assigns the listed fields by reference and returns this for
	 * chaining.
	 */
	public GiftConfigItemBase copyFrom(GiftConfigItemBase item) {
		if (item == null) {
			return null;
		}
		if (this.mType != item.mType) {
			throw new IllegalArgumentException("Different type of GiftConfigItemBase");
		}
		this.type = item.type;
		this.name = item.name;
		this.iconPath = item.iconPath;
		this.gifPath = item.gifPath;
		this.grade = item.grade;
		this.description = item.description;
		this.allChannelBCNums = item.allChannelBCNums;
		this.contractBCNums = item.contractBCNums;
		this.topchBCNums = item.topchBCNums;
		this.cornerUris = item.cornerUris;
		this.cornerRightId = item.cornerRightId;
		this.mDescUrl = item.mDescUrl;
		this.categoryId = item.categoryId;
		this.forbiddenTips = item.forbiddenTips;
		this.giftBanner = item.giftBanner;
		this.isUserUseOnly = item.isUserUseOnly;
		this.helpVideo = item.helpVideo;
		return this;
	}

	/**
	 * Needs the exact same class, so a subclass instance never equals a base instance. Two items
	 * named "Rose" with type 5 and categoryId 2 are equal even if their icons differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GiftConfigItemBase that = (GiftConfigItemBase) o;

		return name.equals(that.name) && type.equals(that.type) && categoryId == that.categoryId;
	}

	/**
	 * Gives the text "null" when absent, matching how toString prints other null fields.
	 */
	public String getGiftBannerData() {
		if (giftBanner == null) {
			return "null";
		}
		return  giftBanner.toString();
	}

	/**
	 * Uses the same three fields as equals so equal items hash alike; type 5, null name and
	 * categoryId 2 give (5*31+0)*31+2 = 4807.
	 */
	@Override
	public int hashCode() {
		int result = type != null ? type : 0;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + categoryId;
		return result;
	}

    public String getGiftIconPath(){
        return iconPath;
    }

	@Override
	public String toString() {
		return "GiftConfigItemBase{" +
				"mType=" + mType +
				", type=" + type +
				", name='" + name + '\'' +
				", iconPath='" + iconPath + '\'' +
				", gifPath='" + gifPath + '\'' +
				", grade=" + grade +
				", description='" + description + '\'' +
				", allChannelBCNums=" + allChannelBCNums +
				", contractBCNums=" + contractBCNums +
				", topchBCNums=" + topchBCNums +
				", cornerUris=" + Arrays.toString(cornerUris) +
				", mDescUrl=" + mDescUrl +
				", categoryId=" + categoryId +
				", forbiddenTips='" + forbiddenTips + '\'' +
				", cornerRightId='" + cornerRightId + '\'' +
				", giftBanner='" + getGiftBannerData() + '\'' +
				", isUserUseOnly='" + isUserUseOnly + '\'' +
				", helpVideo='" + helpVideo + '\'' +
				'}';
	}

	public GiftConfigType getType() {
		return mType;
	}

	public boolean isShowGiftBanner() {
		return giftBanner != null && giftBanner.isShowBanner;
	}

}
