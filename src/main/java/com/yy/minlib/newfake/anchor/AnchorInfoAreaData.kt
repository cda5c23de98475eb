/*
 * Carries an anchor's display data across Android parcels. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because a Parcel holds values by
 * position and not by name.
 */
package com.yy.minlib.newfake.anchor

import android.os.Parcel
import android.os.Parcelable
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class AnchorInfoAreaData(
    var anchorNick: String,
    var headerUrl: String,
    var onlineCount: Long,
    var isminilib: Boolean = false,
    var isOfficial: Boolean = false,
    var officialNick: String = "",
    var officialBgUrl: String = "",
    var tpl:String? = "",
    var narrowPic:String? = "",
    var widePic:String? = "",
    var isAycFrame: Boolean = false
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(anchorNick)
        dest.writeString(headerUrl)
        dest.writeLong(onlineCount)
        // Booleans are written as 1 or 0 and read back with any non-zero value meaning true.
        dest.writeInt(if (isminilib) 1 else 0)
        dest.writeInt(if (isOfficial) 1 else 0)
        dest.writeString(officialNick)
        dest.writeString(officialBgUrl)
        // tpl, narrowPic and widePic may be null and are written as null; the other strings have
        // non-null types.
        dest.writeString(tpl)
        dest.writeString(narrowPic)
        dest.writeString(widePic)
        dest.writeInt(if (isAycFrame) 1 else 0)
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnchorInfoAreaData> {
            override fun createFromParcel(source: Parcel): AnchorInfoAreaData {
                // Reads mirror the write order; the first four strings use !!, which holds because
                // they were written from non-null fields.
                return AnchorInfoAreaData(
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),

                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AnchorInfoAreaData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
