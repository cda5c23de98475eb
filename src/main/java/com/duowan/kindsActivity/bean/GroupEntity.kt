/*
 * Holds one group (a name, an integer testId and its list of ParamEntity parameters) and lets it
 * travel through an Android Parcel. writeToParcel writes name, testId and then params, and the
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.duowan.kindsActivity.bean

import android.os.Parcel
import android.os.Parcelable

/**
 *@description 分组的数据对象
 */
class GroupEntity() : Parcelable {

    var name: String = ""
    var testId: Int = 0
    var params: MutableList<ParamEntity> = ArrayList()

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        testId = parcel.readInt()
        // createTypedArrayList uses ParamEntity's CREATOR companion, so each element is rebuilt by
        // ParamEntity's own Parcel constructor.
        params = parcel.createTypedArrayList(ParamEntity)
    }

    constructor(name: String, testId: Int, params: MutableList<ParamEntity>) : this() {
        this.name = name
        this.testId = testId
        // The caller's list is stored by reference, so later changes to it show up in this group.
        this.params = params
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // Gives a line such as "name = A testId = 3 params = [...] ", with a trailing space;
        // params prints through each ParamEntity's toString.
        builder.append("name = ")
                .append(name)
                .append(" ")
                .append("testId = ")
                .append(testId)
                .append(" ")
                .append("params = ")
                .append(params)
                .append(" ")
        return builder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(testId)
        parcel.writeTypedList(params)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupEntity> {
        override fun createFromParcel(parcel: Parcel): GroupEntity {
            return GroupEntity(parcel)
        }

        override fun newArray(size: Int): Array<GroupEntity?> {
            return arrayOfNulls(size)
        }
    }
}
