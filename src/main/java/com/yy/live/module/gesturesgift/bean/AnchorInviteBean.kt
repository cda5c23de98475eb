/*
 * Carries an invite's background and video URLs, countdown, user nick, user image and toast text
 * across Parcel boundaries. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so both must change together.
 */
package com.yy.live.module.gesturesgift.bean

import android.os.Parcel
import android.os.Parcelable

class AnchorInviteBean(
        val bgUrl: String? = null,
        val mp4Url: String? = null,
        var countDownTime: Int = 0,
        var user_nick: String? = null,
        val user_img: String? = null,
        val popToast: String? = null

) : Parcelable {

    /**
     * Order is string, string, int, string, string, string; a mismatch would silently shift values
     * into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgUrl)
        parcel.writeString(mp4Url)
        // Written as a plain int, so countDownTime can never come back null, unlike the nullable
        // strings around it.
        parcel.writeInt(countDownTime)
        parcel.writeString(user_nick)
        parcel.writeString(user_img)
        parcel.writeString(popToast)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable creator through this static CREATOR field, which the named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<AnchorInviteBean> {
        override fun createFromParcel(parcel: Parcel): AnchorInviteBean {
            return AnchorInviteBean(parcel)
        }

        override fun newArray(size: Int): Array<AnchorInviteBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "AnchorInviteBean(bgUrl=$bgUrl, mp4Url=$mp4Url, countDownTime=$countDownTime, user_nick=$user_nick, user_img=$user_img, popToast=$popToast)"
    }

}
