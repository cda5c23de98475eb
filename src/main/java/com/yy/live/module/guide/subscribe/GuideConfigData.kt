/*
 * GuideConfigData holds the settings for a subscribe guide: trigger and close times, day and month
 * limits, gift text and image, button text and a map of day counts to trigger times. It is passed
 * between Android components as a Parcelable. writeToParcel writes the fields and then the map,
 * and the Parcel constructor reads them back in the same order. The map goes through writeToMap
 * and buildTheMap as a size followed by key/value pairs.
 */
package com.yy.live.module.guide.subscribe

import android.os.Parcel
import android.os.Parcelable

class GuideConfigData(
        var state: Int,
        var userType: Int = -1,
        var guideModel: Int = 0,
        var triggerTime: Int = 0,
        var closeTime: Int = 0,
        var dayCountLimit: Int = 0,
        var monthDayLimit: Int = 0,
        var giftImage: String = "",
        var giftDesc: String = "",
        var giftSendNum: Int = 0,
        var floatText: String = "",
        var buttonText: String = "",
        var dayCountTriggerTimeMap: HashMap<Int, Int> = HashMap()
) : Parcelable {
    /**
     * Reads seven ints, two strings, an int and two strings in the exact order writeToParcel
     * writes them, so reordering either side shifts every later value; null strings become "".
     */
    constructor(parcel: Parcel) : this(
            parcel.let {
                parcel.readInt()
            }, parcel.let {
        parcel.readInt()
    }, parcel.let {
        parcel.readInt()
    }, parcel.let {
        parcel.readInt()
    }, parcel.let {
        parcel.readInt()
    }, parcel.let {
        parcel.readInt()

    }, parcel.let {
        parcel.readInt()
    }, parcel.let {
        parcel.readString() ?: ""
    }, parcel.let {
        parcel.readString() ?: ""
    }, parcel.let {
        parcel.readInt()
    }, parcel.let {
        parcel.readString() ?: ""
    }, parcel.let {
        parcel.readString() ?: ""
    }, HashMap()) {
        // The map is read last, after all other fields
        dayCountTriggerTimeMap = buildTheMap(parcel)
    }

    /**
     * Reads a count followed by that many int pairs. Example: size 2 with pairs (1,10) and (3,30)
     * gives {1=10, 3=30}. A count of 0 gives an empty map, and a negative count makes the HashMap
     * constructor throw.
     */
    fun buildTheMap(parcel: Parcel): HashMap<Int, Int> {

        val size = parcel.readInt()

        val map = HashMap<Int, Int>(size)

        for (i in 1..size) {
            val first = parcel.readInt()
            val second = parcel.readInt()
            map[first] = second
        }
        return map
    }

    override fun toString(): String {
        return "GuideConfigData(state=$state, userType=$userType, guideModel=$guideModel, triggerTime=$triggerTime, closeTime=$closeTime, dayCountLimit=$dayCountLimit, monthDayLimit=$monthDayLimit, giftImage='$giftImage', giftDesc='$giftDesc', giftSendNum=$giftSendNum, floatText='$floatText', buttonText='$buttonText', dayCountTriggerTimeMap=$dayCountTriggerTimeMap)"
    }

    // Writes the map as its size followed by key/value pairs
    fun writeToMap(parcel: Parcel) {
        parcel.writeInt(dayCountTriggerTimeMap.size)

        // HashMap iteration order is unspecified, but each key is written right before its value,
        // so reading the pairs back restores the same entries.
        dayCountTriggerTimeMap.entries.forEach {
            val k = it.key
            val v = it.value
            parcel.writeInt(k)
            parcel.writeInt(v)
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.also {
            it.writeInt(state)
            it.writeInt(userType)
            it.writeInt(guideModel)
            it.writeInt(triggerTime)
            it.writeInt(closeTime)
            it.writeInt(dayCountLimit)
            it.writeInt(monthDayLimit)
            it.writeString(giftImage)
            it.writeString(giftDesc)
            it.writeInt(giftSendNum)
            it.writeString(floatText)
            it.writeString(buttonText)

            writeToMap(it)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so it becomes the static field the Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<GuideConfigData> {
        override fun createFromParcel(parcel: Parcel): GuideConfigData {
            return GuideConfigData(parcel)
        }

        override fun newArray(size: Int): Array<GuideConfigData?> {
            return arrayOfNulls(size)
        }
    }

}
