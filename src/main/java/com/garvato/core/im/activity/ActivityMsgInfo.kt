/*
 * Announcement record that Gson fills from snake_case JSON keys and that Android components can
 * pass to each other as a Parcelable. The parcel constructor reads the fields in exactly the order
 * that writeToParcel writes them, so the two must always change together.
 */
package com.garvato.core.im.activity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 具体公告
 */
data class ActivityMsgInfo(
        /** 是否选中 */
    var isUp: Boolean,
        /** 公告id */
        @SerializedName(value = "id")  var  id :Long,
        /** 公告种类 */
        @SerializedName(value = "type")  var type :Int,
        /** 公告内容 */
        @SerializedName(value = "content")  var content :String?,
        /** 公告体实内效果的起始时间 */
        @SerializedName(value = "begin_time")  var beginTime :String?,
        /** 公告体实内效果的结束时间 */
        @SerializedName(value = "end_time")  var endTime :String?,
        /** 公告体实内效果的发布时间 */
        @SerializedName(value = "publish_time")  var publishTime :String?,
        /** 公告的唯一id */
        @SerializedName(value = "customMsgId")  var customMsgId :String?
):Parcelable{
    /**
     * isUp is stored as an Int, and any non-zero value reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is written as 1 or 0 so that the readInt check in the parcel constructor
        // turns it back into the same value.
        parcel.writeInt(if (isUp) 1 else 0)
        parcel.writeLong(id)
        parcel.writeInt(type)
        parcel.writeString(content)
        parcel.writeString(beginTime)
        parcel.writeString(endTime)
        parcel.writeString(publishTime)
        parcel.writeString(customMsgId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so that the Android framework can find it when it
     * rebuilds instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ActivityMsgInfo> {
        override fun createFromParcel(parcel: Parcel): ActivityMsgInfo {
            return ActivityMsgInfo(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for example size 3 gives
         * three null slots.
         */
        override fun newArray(size: Int): Array<ActivityMsgInfo?> {
            return arrayOfNulls(size)
        }
    }

}
