/*
 * Holds one navigation setting, slideHide, and passes it through a Parcel as a single int.
 * writeToParcel throws if given a null parcel, and the Parcel constructor reads back that same
 * single int.
 */
package com.garvato.core.live.livenav

import android.os.Parcel
import android.os.Parcelable

data class NavExtendInfo(var slideHide: Int = 0) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel!!.writeInt(slideHide)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NavExtendInfo> {
        override fun createFromParcel(parcel: Parcel): NavExtendInfo {
            return NavExtendInfo(parcel)
        }

        override fun newArray(size: Int): Array<NavExtendInfo?> {
            return arrayOfNulls(size)
        }
    }
}
