/*
 * Carries one works promotion entry of five strings through Parcels; the constructor and
 * writeToParcel use the same field order.
 */
package com.garvato.core.discoveryidol.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作品推广数据实体
 *
 */
public class DiscoveryIdolWorksPromotion implements Parcelable
{

    public String bannerId;
    public String bannerDesc;
    public String forwardUrl;
    public String imageUrl;
    public String name;

    /**
     * All five values are strings, so reading them in the wrong order would not fail at runtime
     * but would quietly swap fields such as forwardUrl and imageUrl.
     */
    public DiscoveryIdolWorksPromotion(Parcel in)
    {
        bannerId = in.readString();
        bannerDesc = in.readString();
        forwardUrl = in.readString();
        imageUrl = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        dest.writeString(bannerId);
        dest.writeString(bannerDesc);
        dest.writeString(forwardUrl);
        dest.writeString(imageUrl);
        dest.writeString(name);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }


    /**
     * Used by DiscoveryIdolEntity's readParcelable call to rebuild this promotion from its parcel
     * data.
     */
    public static final Creator<DiscoveryIdolWorksPromotion> CREATOR = new Creator<DiscoveryIdolWorksPromotion>()
    {
        @Override
        public DiscoveryIdolWorksPromotion createFromParcel(Parcel in)
        {
            return new DiscoveryIdolWorksPromotion(in);
        }

        @Override
        public DiscoveryIdolWorksPromotion[] newArray(int size)
        {
            return new DiscoveryIdolWorksPromotion[size];
        }
    };

    /**
     * The getters return the public fields as they are, and these fields can also be assigned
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
}
