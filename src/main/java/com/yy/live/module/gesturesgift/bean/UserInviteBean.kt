/*
 * Carries a user invite's background URL, video URL, tip and toast text across Parcel boundaries.
 * All four fields are nullable strings, and writeString and readString pass null through
 * unchanged. The Parcel constructor must read them in the same order writeToParcel writes them.
 */
package com.yy.live.module.gesturesgift.bean

import android.os.Parcel
import android.os.Parcelable

class UserInviteBean(
        val bgUrl: String? = null,
        val mp4Url: String? = null,
        val tip: String? = null,
        val popToast: String? = null,

        ) : Parcelable {
    /**
     * Reads bgUrl, mp4Url, tip and popToast in that order, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgUrl)
        parcel.writeString(mp4Url)
        parcel.writeString(tip)
        parcel.writeString(popToast)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable creator through this static CREATOR field, which the named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<UserInviteBean> {
        override fun createFromParcel(parcel: Parcel): UserInviteBean {
            return UserInviteBean(parcel)
        }

        override fun newArray(size: Int): Array<UserInviteBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "UserInviteBean(bgUrl=$bgUrl, mp4Url=$mp4Url, tip=$tip, popToast=$popToast)"
    }


}
