/*
 * Carries one user's icon URL, name, fan count, uid and verify value as a Parcelable, so lists of
 * users can travel in a Bundle. The parcel constructor reads the fields back in the same order
 * that writeToParcel writes them.
 */
package com.yy.mobile.ui.home.looking.entity

import android.os.Parcel
import android.os.Parcelable

data class LookingUserInfoEntity(
    var iconUrl: String? = "",
    var userName: String? = "",
    var fansNum: String? = "",
    var uid: Long = 0,
    var verify: Int = 0,
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly; reordering either side shifts values into
     * the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(userName)
        parcel.writeString(fansNum)
        parcel.writeLong(uid)
        parcel.writeInt(verify)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LookingUserInfoEntity> {
        override fun createFromParcel(parcel: Parcel): LookingUserInfoEntity = LookingUserInfoEntity(parcel)

        override fun newArray(size: Int): Array<LookingUserInfoEntity?> = arrayOfNulls(size)
    }
}
