/*
 * Parcelable banner record with an image URL, a link target and an origin, any of which may be
 * null. writeToParcel writes the three strings in declaration order, and the Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package com.yy.mobile.liveapi.pk.common.bean

import android.os.Parcel
import android.os.Parcelable
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class BannerInfo(val imageUrl: String?, val linkTo: String?, val origin: String?) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(linkTo)
        parcel.writeString(origin)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this creator through the CREATOR name when it rebuilds instances from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<BannerInfo> {
        override fun createFromParcel(parcel: Parcel): BannerInfo {
            return BannerInfo(parcel)
        }

        override fun newArray(size: Int): Array<BannerInfo?> {
            // Every slot starts as null until it is filled.
            return arrayOfNulls(size)
        }
    }
}
