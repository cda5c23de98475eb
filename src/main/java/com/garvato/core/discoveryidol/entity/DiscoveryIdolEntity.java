/*
 * Groups the section's banner list with one project promotion and one works promotion, and
 * flattens them into a Parcel as a typed list followed by two nested parcelables. Reading mirrors
 * that order: the list first, then each promotion, using the class loader of its own class.
 */
package com.garvato.core.discoveryidol.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-新晋偶像栏目
 *
 */
public class DiscoveryIdolEntity implements Parcelable
{

    /**
     * 顶部banner轮播
     */
    public List<DiscoveryIdolBanner> banners;

    /**
     * 项目推广
     */
    public DiscoveryIdolProjectPromotion projectPromotion;

    /**
     * 项目作品
     */
    public DiscoveryIdolWorksPromotion worksPromotion;

    public DiscoveryIdolEntity(Parcel in)
    {
        // A new list is needed because readTypedList fills an existing list rather than returning
        // one.
        banners = new ArrayList<>();
        // Each banner is rebuilt through DiscoveryIdolBanner.CREATOR, so the banner class alone
        // decides its field layout.
        in.readTypedList(banners, DiscoveryIdolBanner.CREATOR);
        projectPromotion = in.readParcelable(DiscoveryIdolProjectPromotion.class.getClassLoader());
        worksPromotion = in.readParcelable(DiscoveryIdolWorksPromotion.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(banners);
        // writeParcelable writes the class name before the object, so a null promotion is written
        // as null and read back as null.
        dest.writeParcelable(projectPromotion, flags);
        dest.writeParcelable(worksPromotion, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }


    public static final Creator<DiscoveryIdolEntity> CREATOR = new Creator<DiscoveryIdolEntity>()
    {
        @Override
        public DiscoveryIdolEntity createFromParcel(Parcel in)
        {
            return new DiscoveryIdolEntity(in);
        }

        @Override
        public DiscoveryIdolEntity[] newArray(int size)
        {
            return new DiscoveryIdolEntity[size];
        }
    };
}
