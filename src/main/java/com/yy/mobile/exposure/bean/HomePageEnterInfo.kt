/*
 * Home-page entry response data, filled by Gson from the network response. It is also Parcelable,
 * so it can be passed between Android components. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: type, title, then the list.
 */
package com.yy.mobile.exposure.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class HomePageEnterInfo() : Parcelable {
    @SerializedName("type")
    var type = -1

    @SerializedName("recmdInfoList")
    var recmdInfoList: List<HomePageRecmdInfo> = ArrayList()

    @SerializedName("title")
    var title: String? = null


    constructor(parcel: Parcel) : this() {
        // The read order must match the write order in writeToParcel: the Int first, then the
        // String, then the list.
        type = parcel.readInt()
        title = parcel.readString()
        // A null result, as when a null list was written, is replaced by an empty list so the
        // field stays non-null.
        recmdInfoList = parcel.createTypedArrayList(HomePageRecmdInfo.CREATOR) ?: ArrayList()
    }

    override fun toString(): String {
        return "HomePageEnterInfo(type=$type, title=$title, recmdInfoList=$recmdInfoList)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(title)
        // Each element is written through HomePageRecmdInfo's own writeToParcel. Its CREATOR must
        // read it back the same way.
        parcel.writeTypedList(recmdInfoList)
    }

    /**
     * Returns 0, flagging no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<HomePageEnterInfo> {
        override fun createFromParcel(parcel: Parcel): HomePageEnterInfo {
            return HomePageEnterInfo(parcel)
        }

        override fun newArray(size: Int): Array<HomePageEnterInfo?> {
            return arrayOfNulls(size)
        }
    }

}
