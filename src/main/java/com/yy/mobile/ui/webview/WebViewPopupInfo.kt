/*
 * Carries a web popup's size and offset for portrait and landscape, a URL and three display flags,
 * and moves them across Android Parcels. The Parcel constructor reads fields in the same order
 * writeToParcel writes them, and CREATOR calls that constructor to rebuild an instance. Built with
 * the no-argument constructor, all numbers start at 0, flags at false and url at null.
 */
package com.yy.mobile.ui.webview

import android.os.Parcel
import android.os.Parcelable

class WebViewPopupInfo() : Parcelable {
    var portraitWidth: Int = 0
    var portraitHeight: Int = 0
    var portraitDistanceX: Int = 0
    var portraitDistanceY: Int = 0

    var landscapeWidth: Int = 0
    var landscapeHeight: Int = 0
    var landscapeDistanceX: Int = 0
    var landscapeDistanceY: Int = 0

    var isTitle: Boolean = false
    var resizeSoftInput: Boolean = false

    var url: String? = null
    var showLoading: Boolean = false

    /**
     * Reads must match writeToParcel field for field; adding or moving a field on only one side
     * shifts every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        portraitWidth = parcel.readInt()
        portraitHeight = parcel.readInt()
        portraitDistanceX = parcel.readInt()
        portraitDistanceY = parcel.readInt()
        landscapeWidth = parcel.readInt()
        landscapeHeight = parcel.readInt()
        landscapeDistanceX = parcel.readInt()
        landscapeDistanceY = parcel.readInt()
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        isTitle = parcel.readByte() != 0.toByte()
        resizeSoftInput = parcel.readByte() != 0.toByte()
        url = parcel.readString()
        showLoading = parcel.readByte() != 0.toByte()
    }

    override fun toString(): String {
        return "WebViewPopupInfo(portraitWidth=$portraitWidth, portraitHeight=$portraitHeight, " +
                "portraitDistanceX=$portraitDistanceX, portraitDistanceY=$portraitDistanceY, " +
                "landscapeWidth=$landscapeWidth, landscapeHeight=$landscapeHeight, " +
                "landscapeDistanceX=$landscapeDistanceX, landscapeDistanceY=$landscapeDistanceY, " +
                "isTitle=$isTitle, resizeSoftInput=$resizeSoftInput, url=$url, showLoading=$showLoading)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(portraitWidth)
        parcel.writeInt(portraitHeight)
        parcel.writeInt(portraitDistanceX)
        parcel.writeInt(portraitDistanceY)
        parcel.writeInt(landscapeWidth)
        parcel.writeInt(landscapeHeight)
        parcel.writeInt(landscapeDistanceX)
        parcel.writeInt(landscapeDistanceY)
        parcel.writeByte(if (isTitle) 1 else 0)
        parcel.writeByte(if (resizeSoftInput) 1 else 0)
        // writeString accepts a null url, and readString then hands null back on the reading side.
        parcel.writeString(url)
        parcel.writeByte(if (showLoading) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR field to unmarshal instances and to size typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<WebViewPopupInfo> {
        override fun createFromParcel(parcel: Parcel): WebViewPopupInfo {
            return WebViewPopupInfo(parcel)
        }

        override fun newArray(size: Int): Array<WebViewPopupInfo?> {
            return arrayOfNulls(size)
        }
    }
}
