/*
 * Carries one project promotion entry of nine fields through Parcels. Money amounts are held as
 * strings, fansNum as an int and remainTime as a long.
 */
package com.garvato.core.discoveryidol.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 项目推广数据实体
 *
 */
public class DiscoveryIdolProjectPromotion implements Parcelable
{

    public String bannerId;
    public String bannerDesc;
    /**
     * The amounts are kept as text, so this class does no numeric conversion or rounding on them.
     */
    public String curMoney;
    public int fansNum;
    public String imageUrl;
    public String forwardUrl;
    public String name;
    public long remainTime;
    public String totalMoney;

    /**
     * Reads must follow writeToParcel field by field: three strings, an int in fourth place, three
     * strings, a long in eighth place, then a string. A mismatch shifts every later value or
     * misreads the int and long slots.
     */
    public DiscoveryIdolProjectPromotion(Parcel in)
    {
        bannerId = in.readString();
        bannerDesc = in.readString();
        curMoney = in.readString();
        fansNum = in.readInt();
        imageUrl = in.readString();
        forwardUrl = in.readString();
        name = in.readString();
        remainTime = in.readLong();
        totalMoney = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(bannerId);
        dest.writeString(bannerDesc);
        dest.writeString(curMoney);
        dest.writeInt(fansNum);
        dest.writeString(imageUrl);
        dest.writeString(forwardUrl);
        dest.writeString(name);
        dest.writeLong(remainTime);
        dest.writeString(totalMoney);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }


    /**
     * Android uses CREATOR to rebuild this object when DiscoveryIdolEntity reads it with
     * readParcelable.
     */
    public static final Creator<DiscoveryIdolProjectPromotion> CREATOR = new Creator<DiscoveryIdolProjectPromotion>()
    {
        @Override
        public DiscoveryIdolProjectPromotion createFromParcel(Parcel in)
        {
            return new DiscoveryIdolProjectPromotion(in);
        }

        @Override
        public DiscoveryIdolProjectPromotion[] newArray(int size)
        {
            return new DiscoveryIdolProjectPromotion[size];
        }
    };

    /**
     * The getters return the public fields unchanged, and code can also read or set those fields
     * directly.
     */
    public String getBannerDesc()
    {
        return bannerDesc;
    }

    public String getBannerId()
    {
        return bannerId;
    }

    public String getCurMoney()
    {
        return curMoney;
    }

    public int getFansNum()
    {
        return fansNum;
    }

    public String getForwardUrl()
    {
        return forwardUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getName()
    {
        return name;
    }

    public long getRemainTime()
    {
        return remainTime;
    }

    public String getTotalMoney()
    {
        return totalMoney;
    }
}
