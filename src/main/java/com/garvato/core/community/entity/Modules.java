/*
 * A discovery module entry: display text, icon, link, badge counts, jump type and line type, plus
 * the id from BaseDiscovery. It can be built three ways: empty, from a Parcel, or by copying a
 * CommunityItemInfo field by field. writeToParcel and the Parcel constructor must list id and the
 * eight fields in the same order, because Parcel values carry no names. DiscoveryEntity relies on
 * this CREATOR to rebuild its module list.
 */
package com.garvato.core.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvato.core.plugincenter.CommunityItemInfo;

/**
 * 新发现
 */

public class Modules extends BaseDiscovery {

    public String name;                        //模块名称
    public String thumb;                    //模块图标
    public String subTitle;                 //子描述
    public String actionUrl;                //对应链接
    public int redStar;                        //飘星数量
    public int redNew;                        //红点飘星
    public int type;                        //跳转类型
    public int lineType;                    //行类型

    /**
     * Values expected in lineType; note the numbers do not follow width order (half is 16, full
     * 17, zero-width 18).
     */
    public static final int FULL_LINE = 17;        // 通栏
    public static final int HALF_LINE = 16;        // 半行
    public static final int NO_LINE = 18;        //占0.5个位置

    public static final int HAS_NO_DATA = 0;    //没有数据
    public static final int HAS_DATA = 1;       //有数据

    /**
     * Leaves strings null and counters zero.
     */
    public Modules() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public int getRedStar() {
        return redStar;
    }

    public void setRedStar(int redStar) {
        this.redStar = redStar;
    }

    public int getRedNew() {
        return redNew;
    }

    public void setRedNew(int redNew) {
        this.redNew = redNew;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    /**
     * DiscoveryEntity passes this creator to readTypedList, so each module in its list is rebuilt
     * by the Parcel constructor.
     */
    public static final Parcelable.Creator<Modules> CREATOR = new Parcelable.Creator<Modules>() {
        @Override
        public Modules createFromParcel(Parcel source) {
            return new Modules(source);
        }

        @Override
        public Modules[] newArray(int size) {
            return new Modules[size];
        }
    };

    @Override
    public String toString() {
        // id is not included in this text.
        return "Modules{" +
                "name='" + name + '\'' +
                ", thumb='" + thumb + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", redStar=" + redStar +
                ", redNew=" + redNew +
                ", type=" + type +
                ", lineType=" + lineType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id first, then name, thumb, subTitle, actionUrl as strings and redStar, redNew, type,
        // lineType as ints; adding a field means inserting it at the same position in the Parcel
        // constructor.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(thumb);
        dest.writeString(subTitle);
        dest.writeString(actionUrl);
        dest.writeInt(redStar);
        dest.writeInt(redNew);
        dest.writeInt(type);
        dest.writeInt(lineType);
    }

    public Modules(Parcel parcel) {

        // Mirrors writeToParcel step for step; one mismatch shifts every later value into the
        // wrong field.
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.thumb = parcel.readString();
        this.subTitle = parcel.readString();
        this.actionUrl = parcel.readString();
        this.redStar = parcel.readInt();
        this.redNew = parcel.readInt();
        this.type = parcel.readInt();
        this.lineType = parcel.readInt();
    }

    public Modules(CommunityItemInfo entity) {

        // Copies each field through the entity's getters; a null entity throws
        // NullPointerException here.
        this.id = entity.getId();
        this.name = entity.getName();
        this.thumb = entity.getThumb();
        this.subTitle = entity.getSubTitle();
        this.actionUrl = entity.getActionUrl();
        this.redStar = entity.getRedStar();
        this.redNew = entity.getRedNew();
        this.type = entity.getType();
        this.lineType = entity.getLineType();
    }
}
