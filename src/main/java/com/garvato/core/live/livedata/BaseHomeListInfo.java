/*
 * Shared base for home-page modules. It holds the module fields that Gson fills from JSON through
 * @SerializedName, and writes them to and reads them from a Parcel in one fixed order. Subclasses
 * supply convert from IDataConvert. They append their own Parcel data after calling the super
 * methods first, as BannerListInfo does with its item list.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class BaseHomeListInfo implements IDataConvert, Parcelable {

	@SerializedName("id")
	public int id;		//模块唯一id

	@SerializedName("type")
	public int type;	//模块类型

	@SerializedName("name")
	public String name; //模块名称

	@SerializedName("icon")
	public int icon;

	@SerializedName("head")
	public int head;

	@SerializedName("url")
	public String url;

	@SerializedName("thumb")
	public String thumb;

	@SerializedName("sort")
	public int sort;	//排序

	@SerializedName("noDulication")
	public int noDulication;

	/**
	 * For this field and the next three, the JSON key differs from the Java name: "titleImg",
	 * "dataImg", "dataColor" and "titleColor". Hand-written adapters such as
	 * BannerListInfo$TypeAdapter must use these same keys.
	 */
	@SerializedName("titleImg")
	public String nameBgUrl; //标题背景图

	@SerializedName("dataImg")
	public String contentBgUrl; //内容背景图

	@SerializedName("dataColor")
	public String bgColor; //整个section背景颜色

	@SerializedName("titleColor")
	public String textColor; //标题字体颜色

	@SerializedName("piece")
	public int piece; //是否为碎片化

	@SerializedName("iconImg")
	public String iconImg;

	@SerializedName("iconUrl")
	public String iconUrl;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads these sixteen values in exactly this order. Subclasses then
		// read their own data from where this leaves off, so any change here shifts every
		// subclass's reads as well.
		dest.writeInt(this.id);
		dest.writeInt(this.type);
		dest.writeString(this.name);
		dest.writeInt(this.icon);
		dest.writeInt(this.head);
		dest.writeString(this.url);
		dest.writeString(this.thumb);
		dest.writeInt(this.sort);
		dest.writeInt(this.noDulication);
		dest.writeString(this.nameBgUrl);
		dest.writeString(this.contentBgUrl);
		dest.writeString(this.bgColor);
		dest.writeString(this.textColor);
		dest.writeInt(this.piece);
		dest.writeString(this.iconImg);
		dest.writeString(this.iconUrl);
	}

	public BaseHomeListInfo() {
	}

	/**
	 * Must mirror writeToParcel value for value. A missing or swapped read hands later fields, and
	 * all subclass data, the wrong bytes.
	 */
	public BaseHomeListInfo(Parcel in) {
		this.id = in.readInt();
		this.type = in.readInt();
		this.name = in.readString();
		this.icon = in.readInt();
		this.head = in.readInt();
		this.url = in.readString();
		this.thumb = in.readString();
		this.sort = in.readInt();
		this.noDulication = in.readInt();
		this.nameBgUrl = in.readString();
		this.contentBgUrl = in.readString();
		this.bgColor = in.readString();
		this.textColor = in.readString();
		this.piece = in.readInt();
		this.iconImg = in.readString();
		this.iconUrl = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
