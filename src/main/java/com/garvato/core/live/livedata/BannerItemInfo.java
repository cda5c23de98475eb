/*
 * Holds one item of a banner strip, adding picture, title, badge and ad fields on top of
 * BaseHomeInfo. Gson reads it through BannerItemInfo$TypeAdapter. Parcelable copies it through
 * writeToParcel and the Parcel constructor, whose field order must stay identical. getUrls builds
 * a sized picture address from pic through getSuffix. equals and hashCode combine BaseHomeInfo's
 * own result with the display fields, and both leave adId and ad out.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.plugin.homeapi.model.BaseHomeInfo;
import com.yy.mobile.util.ScreenUtil;
import com.garvato.core.live.cache.IHPPreCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口解析出来的长条里的item数据
 */
public class BannerItemInfo extends BaseHomeInfo implements IHPPreCache {

    @SerializedName("title")
    public String title;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("pic")
    public String pic;

    @SerializedName("tag")
    public int tag = 0;


    @SerializedName("dataType")
    public int dataType;

    @SerializedName("dataText")
    public String dataText;
    /**
     * 角标
     */
    @SerializedName("dataColor")
    public String dataColor;

    @SerializedName("adId")
    public String adId;

    /**
     * 是否为广告
     */
    @SerializedName("ad")
    public int ad;


    public BannerItemInfo() {

    }

    /**
     * Builds the query suffix appended to a picture address. For width 1080 and height 360 it
     * returns "?ips_thumbnail/2/0/w/1080/h/360". The values are inserted as given, with no check
     * for zero or negative sizes.
     */
    public String getSuffix(int width, int height) {
        return "?ips_thumbnail/2/0/w/" + width + "/h/" + height;
    }


    /**
     * Only a strictly positive ad value counts, so 0 and negative values both give false.
     */
    public boolean isAdFlag() {
        return ad > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The class is compared exactly rather than with instanceof, so an instance of a subclass
        // never equals a plain BannerItemInfo, which keeps the relation symmetric.
        if (null == obj || BannerItemInfo.class != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        BannerItemInfo bannerItemInfo = (BannerItemInfo) obj;

        // adId and ad are not compared, so two items that differ only in those fields are equal.
        // hashCode leaves out the same two fields, which keeps equal objects on equal hashes.
        if (this.tag != bannerItemInfo.tag) {
            return false;
        }

        if (this.dataType != bannerItemInfo.dataType) {
            return false;
        }

        if (title != null ? !title.equals(bannerItemInfo.title) : bannerItemInfo.title != null) {
            return false;
        }

        if (thumb != null ? !thumb.equals(bannerItemInfo.thumb) : bannerItemInfo.thumb != null) {
            return false;
        }

        if (pic != null ? !pic.equals(bannerItemInfo.pic) : bannerItemInfo.pic != null) {
            return false;
        }

        if (dataText != null ? !dataText.equals(bannerItemInfo.dataText) : bannerItemInfo.dataText != null) {
            return false;
        }

        return !(dataColor != null ? !dataColor.equals(bannerItemInfo.dataColor) : bannerItemInfo.dataColor != null);

    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field with a factor of 31, using the
        // same fields equals checks. A null string contributes 0.
        int result = super.hashCode();

        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (thumb != null ? thumb.hashCode() : 0);
        result = 31 * result + (pic != null ? pic.hashCode() : 0);
        result = 31 * result + tag;
        result = 31 * result + dataType;
        result = 31 * result + (dataText != null ? dataText.hashCode() : 0);
        result = 31 * result + (dataColor != null ? dataColor.hashCode() : 0);
        return result;
    }

    @Override
    public List<String> getUrls() {
        List<String> list = new ArrayList<>();
        // With no pic the method returns an empty list, never null.
        if (pic != null) {
            int width = ScreenUtil.getInstance().getShortSide();
            // Height is a third of the screen's short side, computed with integer division. A
            // short side of 1080 gives 1080 * 250 / 750 = 360, and 1079 gives 269750 / 750 = 359
            // after truncation.
            int height = width * 250 / 750;
            list.add(pic + getSuffix(width, height));
        }
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first. The Parcel constructor calls super(in) and then reads these
        // nine values in exactly this order, so adding or reordering a field means changing both
        // places.
        super.writeToParcel(dest, flags);

        dest.writeString(this.title);
        dest.writeString(this.thumb);
        dest.writeString(this.pic);
        dest.writeInt(this.tag);
        dest.writeInt(this.dataType);
        dest.writeString(this.dataText);
        dest.writeString(this.dataColor);
        dest.writeString(this.adId);
        dest.writeInt(this.ad);
    }

    public BannerItemInfo(Parcel in) {
        super(in);

        this.title = in.readString();
        this.thumb = in.readString();
        this.pic = in.readString();
        this.tag = in.readInt();
        this.dataType = in.readInt();
        this.dataText = in.readString();
        this.dataColor = in.readString();
        this.adId = in.readString();
        this.ad = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<BannerItemInfo> CREATOR = new Parcelable.Creator<BannerItemInfo>() {
        @Override
        public BannerItemInfo createFromParcel(Parcel source) {
            return new BannerItemInfo(source);
        }

        @Override
        public BannerItemInfo[] newArray(int size) {
            return new BannerItemInfo[size];
        }
    };
}
