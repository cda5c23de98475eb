/*
 * Holds one banner of the discovery idol section so it can be passed through Android Parcels. The
 * constructor reads fields in exactly the order writeToParcel writes them, and that order differs
 * from the declaration order, with forwardUrl before imageUrl.
 */
package com.garvato.core.discoveryidol.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoveryIdolBanner implements Parcelable
{
    public String bannerId;
    public String imageUrl;
    public String forwardUrl;
    public int pos;

    /**
     * Changing the read order or the write order without the other would swap forwardUrl and
     * imageUrl or misread pos.
     */
    public DiscoveryIdolBanner(Parcel in)
    {
        bannerId = in.readString();
        forwardUrl = in.readString();
        imageUrl = in.readString();
        pos = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(bannerId);
        dest.writeString(forwardUrl);
        dest.writeString(imageUrl);
        dest.writeInt(pos);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }


    /**
     * Android looks up this static CREATOR field to rebuild banners, including inside a typed
     * list.
     */
    public static final Creator<DiscoveryIdolBanner> CREATOR = new Creator<DiscoveryIdolBanner>()
    {
        @Override
        public DiscoveryIdolBanner createFromParcel(Parcel in)
        {
            return new DiscoveryIdolBanner(in);
        }

        @Override
        public DiscoveryIdolBanner[] newArray(int size)
        {
            return new DiscoveryIdolBanner[size];
        }
    };

    public String getBannerId()
    {
        return bannerId;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getForwardUrl()
    {
        return forwardUrl;
    }

    public int getPos()
    {
        return pos;
    }
}
