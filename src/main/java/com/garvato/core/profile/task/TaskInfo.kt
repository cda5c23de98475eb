/*
 * Describes one task entry with a type code, name, description, icon and URL, and makes it
 * Parcelable so it can be written to and rebuilt from an Android Parcel.
 */
package com.garvato.core.profile.task

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TaskInfo(
        @SerializedName("type")
        var type: Int = 0,
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("desc")
        var desc: String? = "",
        @SerializedName("icon")
        var icon: String? = "",
        @SerializedName("url")
        var url: String? = ""
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them: the int type first, then name,
     * desc, icon and url.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(icon)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds each entry through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<TaskInfo> {
        override fun createFromParcel(parcel: Parcel): TaskInfo {
            return TaskInfo(parcel)
        }

        override fun newArray(size: Int): Array<TaskInfo?> {
            return arrayOfNulls(size)
        }
    }
}
