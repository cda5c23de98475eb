/*
 * Holds one parameter of a group (an experiment id, a code and a string value) and makes it
 * Parcelable. writeToParcel writes experimentId, code and value in that order, and the Parcel
 * constructor reads them back in the same order, so adding a field means changing both. DataParse
 * fills these from the JSON keys experimentId, code and val.
 */
package com.duowan.kindsActivity.bean

import android.os.Parcel
import android.os.Parcelable

/**
 *@description 参数的数据对象
 */
class ParamEntity() : Parcelable {

    var experimentId: Int = 0
    var code: String = ""
    var value: String = ""

    constructor(parcel: Parcel) : this() {
        experimentId = parcel.readInt()
        code = parcel.readString()
        value = parcel.readString()
    }

    constructor(experimentId: Int, code: String, value: String) : this() {
        this.experimentId = experimentId
        this.code = code
        this.value = value
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // For experimentId 5, code k and value v this yields "experimentId = 5 code = k value = v
        // " with a trailing space.
        builder.append("experimentId = ")
                .append(experimentId)
                .append(" ")
                .append("code = ")
                .append(code)
                .append(" ")
                .append("value = ")
                .append(value)
                .append(" ")

        return builder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(experimentId)
        parcel.writeString(code)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * GroupEntity's createTypedArrayList uses this companion to rebuild each params list.
     */
    companion object CREATOR : Parcelable.Creator<ParamEntity> {
        override fun createFromParcel(parcel: Parcel): ParamEntity {
            return ParamEntity(parcel)
        }

        override fun newArray(size: Int): Array<ParamEntity?> {
            return arrayOfNulls(size)
        }
    }
}
