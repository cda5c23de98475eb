/*
 * Holds one layer (its id, name, list of GroupEntity groups and the index of the chosen group) and
 * makes it Parcelable. Writing a layer to a Parcel carries the whole tree of groups and their
 * params, because each level writes its children with writeTypedList. DataParse builds these from
 * JSON and sets currentGroup from stored settings.
 */
package com.duowan.kindsActivity.bean

import android.os.Parcel
import android.os.Parcelable

/**
 *@description 层级的数据对象
 */
class LayerEntity() : Parcelable {

    var layerId: String = ""
    var layerName: String = ""
    var groups: MutableList<GroupEntity> = ArrayList()
    /**
     * Starts at -1, the same value as Constant.INDEX_NONE; parseLayers replaces it with the stored
     * index or with INDEX_NONE.
     */
    var currentGroup: Int = -1

    /**
     * Reads layerId, layerName, groups, currentGroup in exactly the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        layerId = parcel.readString()
        layerName = parcel.readString()
        // Each group is rebuilt through GroupEntity's CREATOR, which in turn rebuilds that group's
        // params.
        groups = parcel.createTypedArrayList(GroupEntity)
        currentGroup = parcel.readInt()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // Dumps all four fields on one line; groups nest each GroupEntity's toString, which nests
        // each param's.
        builder.append("layerId: = ").append(layerId).append(" ").append("layerName = ").append(layerName).append(" ").
                append("groups = ").append(groups).append(" ").append("curentGroup = ").append(currentGroup).append(" ")
        return builder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(layerId)
        parcel.writeString(layerName)
        parcel.writeTypedList(groups)
        parcel.writeInt(currentGroup)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LayerEntity> {
        override fun createFromParcel(parcel: Parcel): LayerEntity {
            return LayerEntity(parcel)
        }

        override fun newArray(size: Int): Array<LayerEntity?> {
            return arrayOfNulls(size)
        }
    }
}
