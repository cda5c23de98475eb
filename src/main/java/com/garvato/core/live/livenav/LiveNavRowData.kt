/*
 * Carries one response of live navigation entries: a status code, a message, the raw entry list
 * and extra display settings. It moves between components as a Parcelable, and its nested Gson
 * TypeAdapter converts it to and from JSON by reading known keys onto a default instance and
 * skipping the rest. Callers get the list through filterData, which passes it to
 * FollowTab.filterLiveNav; getData() throws, so the list cannot be read through it.
 */
package com.garvato.core.live.livenav

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.yy.mobile.ui.home.FollowTab
import com.yy.stag.lib.KnownTypeAdapters
import com.yy.stag.lib.UseStag

@UseStag
data class LiveNavRowData(
    var code: Int = 0,
    var message: String? = "",
    // Raw list kept as a plain field; callers read it through filterData
    @JvmField var data: List<LiveNavInfo>? = arrayListOf(),
    var extendInfo: NavExtendInfo? = NavExtendInfo()
) : Parcelable {
    @Deprecated("please use getFilterData replace getData", replaceWith = ReplaceWith("getFilterData()"))
    fun getData(): List<LiveNavInfo>? {
        throw RuntimeException("please use getFilterData replace getData")
    }

    /**
     * Evaluated on each read, so it follows the current data, and it yields null when data is
     * null.
     */
    val filterData: List<LiveNavInfo>?
        get() = data?.run { FollowTab.filterLiveNav(this) }

    /**
     * Reads in the same order writeToParcel writes: int, string, typed list, parcelable. Changing
     * one side without the other shifts every field that follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.createTypedArrayList(LiveNavInfo.CREATOR),
        parcel.readParcelable(NavExtendInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeTypedList(data)
        parcel.writeParcelable(extendInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveNavRowData> {
        override fun createFromParcel(parcel: Parcel): LiveNavRowData {
            return LiveNavRowData(parcel)
        }

        override fun newArray(size: Int): Array<LiveNavRowData?> {
            return arrayOfNulls(size)
        }
    }


    class TypeAdapter(private val gson: Gson) : com.google.gson.TypeAdapter<LiveNavRowData>() {

        /**
         * Each adapter is looked up once per TypeAdapter instance and then reused for every read
         * and write.
         */
        private val infoAdapter = gson.getAdapter(TypeToken.get(LiveNavInfo::class.java))

        private val listAdapter = KnownTypeAdapters.ListTypeAdapter(infoAdapter, KnownTypeAdapters.ListInstantiator())

        private val extendInfoAdapter = gson.getAdapter(TypeToken.get(NavExtendInfo::class.java))

        companion object {
            @JvmField
            val typeToken: TypeToken<LiveNavRowData> = TypeToken.get(LiveNavRowData::class.java)
        }


        /**
         * code is always written, while message, data and extendInfo are left out entirely when
         * null rather than written as JSON null.
         */
        override fun write(writer: JsonWriter, data: LiveNavRowData?) {
            if (data == null) {
                writer.nullValue()
                return
            }
            // 开始
            writer.beginObject()
            writer.name("code")
            writer.value(data.code.toLong())
            if (data.message != null) {
                writer.name("message")
                TypeAdapters.STRING.write(writer, data.message)
            }
            if (data.data != null) {
                writer.name("data")
                listAdapter.write(writer, data.data)
            }
            if (data.extendInfo != null) {
                writer.name("extendInfo")
                extendInfoAdapter.write(writer, data.extendInfo)
            }
            writer.endObject()

        }

        override fun read(jsonReader: JsonReader): LiveNavRowData? {
            val peek = jsonReader.peek()
            if (JsonToken.NULL == peek) {
                jsonReader.nextNull()
                return null
            }

            // Any other token, such as an array or a number, is consumed whole so the reader moves
            // past it, and the result is null.
            if (JsonToken.BEGIN_OBJECT != peek) {
                jsonReader.skipValue()
                return null
            }
            // 开始
            jsonReader.beginObject()
            // Starting from the default instance means absent keys keep their defaults. For
            // {"code":1,"foo":2} the result has code 1, message "", an empty data list and an
            // extendInfo with slideHide 0, and foo is skipped.
            val data = LiveNavRowData()

            //当游标在对象是循环
            while (jsonReader.hasNext()) {
                val name = jsonReader.nextName()

                when (name) {
                    "code" -> {
                        data.code = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(jsonReader, data.code)
                    }
                    "message" -> {
                        data.message = TypeAdapters.STRING.read(jsonReader)
                    }
                    "data" -> {
                        data.data = listAdapter.read(jsonReader)
                    }
                    "extendInfo" -> {
                        data.extendInfo = extendInfoAdapter.read(jsonReader)
                    }
                    else -> jsonReader.skipValue()
                }

            }
            jsonReader.endObject()
            return data
        }

    }


}
