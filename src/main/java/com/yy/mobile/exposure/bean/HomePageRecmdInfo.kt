/*
 * Holds one recommended item for the home page. Gson fills it from JSON through the serialized
 * names, and it travels between Android components as a Parcelable. The no-arg constructor sets
 * every field to -1, null or an empty list. The Parcel constructor then overwrites the scalar and
 * string fields by reading them in the exact order writeToParcel wrote them, and the platform
 * calls CREATOR to rebuild instances.
 */
package com.yy.mobile.exposure.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass
import java.util.concurrent.CopyOnWriteArrayList

@DontProguardClass
class HomePageRecmdInfo() : Parcelable {

    /**
     * A numeric default of -1 remains when the JSON lacks the key, because Gson builds the object
     * through the no-arg constructor, so -1 reads as absent.
     */
    @SerializedName("id")
    var id: Int = -1

    @SerializedName("uid")
    var uid: Long = -1

    @SerializedName("name")
    var name: String? = null

    @SerializedName("age")
    var age: Int = -1

    @SerializedName("sex")
    var sex: String? = null

    @SerializedName("site")
    var site: String? = null

    @SerializedName("img")
    var img: String? = null

    @SerializedName("sid")
    var sid: Long = -1

    @SerializedName("ssid")
    var ssid: Long = -1

    @SerializedName("command")
    var command: String? = null

    @SerializedName("videoUrl")
    var videoUrl: String? = null

    /**
     * Copy-on-write lists let readers iterate while another thread replaces or appends entries,
     * without a ConcurrentModificationException.
     */
    @SerializedName("labelList")
    var labelList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()

    @SerializedName("tpl")
    var tpl: Long = -1

    @SerializedName("marquee")
    var marquee: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()

    @SerializedName("token")
    var token: String? = null

    /**
     * Reads must mirror writeToParcel one for one. Swapping two reads of the same type, such as
     * uid and sid, would silently give each the other's value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        uid = parcel.readLong()
        name = parcel.readString()
        age = parcel.readInt()
        sex = parcel.readString()
        site = parcel.readString()
        img = parcel.readString()
        sid = parcel.readLong()
        ssid = parcel.readLong()
        command = parcel.readString()
        videoUrl = parcel.readString()
        tpl = parcel.readLong()
        token = parcel.readString()
    }

    override fun toString(): String {
        return "HomePageRecmdInfo(id=$id, uid=$uid, name=$name, age=$age, sex=$sex, site=$site, img=$img, sid=$sid, ssid=$ssid, command=$command, videoUrl=$videoUrl, token=$token)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(uid)
        parcel.writeString(name)
        parcel.writeInt(age)
        parcel.writeString(sex)
        parcel.writeString(site)
        parcel.writeString(img)
        parcel.writeLong(sid)
        parcel.writeLong(ssid)
        parcel.writeString(command)
        parcel.writeString(videoUrl)
        parcel.writeLong(tpl)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomePageRecmdInfo> {
        override fun createFromParcel(parcel: Parcel): HomePageRecmdInfo {
            return HomePageRecmdInfo(parcel)
        }

        override fun newArray(size: Int): Array<HomePageRecmdInfo?> {
            return arrayOfNulls(size)
        }
    }

}
