/*
 * Carries an entry's id, module type, untyped payload, sort order and several integer flags, with
 * JSON keys matched by LineData$TypeAdapter. Instances come from the constructors, from
 * LineDataBuilder (which gathers every field and then creates the object in build), or from clone,
 * which gives a shallow copy.
 */
package com.garvato.core.live.livedata;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

public class LineData implements Cloneable {
    @SerializedName("id")
    public int id;
    public String name;
    @SerializedName("moduleType")
    public int moduleType;
    @SerializedName("data")
    public Object data;
    @SerializedName("sort")
    public int sort;
    @SerializedName("noDulication")
    public int noDulication;// 是否无重复的
    public ContentStyleInfo contentStyle;
    @SerializedName("silentPlay")
    public int silentPlay;//是否默认播放视频
    /** 模块索引*/
    public int moduleIndex;
    /** 原始类型*/
    public int rawType;
    @SerializedName("scrollTime")
    public int scrollTime;

    public LineData(int id, int moduleType) {
        this.id = id;
        this.moduleType = moduleType;
    }

    @Override
    public String toString() {
        // Prints only id, name, moduleType, rawType and data, with data shown through its own
        // toString, so a null prints as null.
        return "LineData{" +
                "id=" + id +
                ", name=" + name +
                ", moduletype=" + moduleType +
                ", rawType=" + rawType +
                ", data=" + data +
                "}";
    }

    @Override
    public LineData clone()  {
        try {
            // super.clone copies field values one for one, so the copy shares the same data and
            // contentStyle objects. Mutating those objects through one LineData shows in the
            // other, while reassigning a field does not.
            return (LineData) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("AudioRecorder", "printStackTrace", e);
            // Falls back to a fresh LineData(0,0), with every other field at its default, instead
            // of propagating the exception.
            return new LineData(0,0);
        }
    }

    public LineData(int id, int moduleType, int rawType) {
        this.id = id;
        this.moduleType = moduleType;
        this.rawType = rawType;
    }
    /**
     * Used by LineData$TypeAdapter, which creates an empty instance and fills it key by key.
     */
    public LineData(){}

    /**
     * Mutable builder whose fields mirror LineData, with contentStyleInfo becoming
     * LineData.contentStyle. Fields that are never set stay 0 or null. Every setter returns the
     * builder so calls can be chained.
     */
    public static class LineDataBuilder {
        public int id;
        public String name;
        public int moduleType;
        public Object data;
        public int sort;
        public int noDulication;
        public ContentStyleInfo contentStyleInfo;
        public int silentPlay;
        public int scrollTime;
        public int moduleIndex;
        public int rawType;

        public LineDataBuilder(int id, int moduleType){
            this.id = id;
            this.moduleType = moduleType;
        }
        public LineDataBuilder setId(int id){
            this.id = id;
            return this;
        }
        public LineDataBuilder setModuleIndex(int index){
            this.moduleIndex = index;
            return this;
        }
        public LineDataBuilder setModuleType(int moduleType){
            this.moduleType = moduleType;
            return this;
        }
        public LineDataBuilder setNoDulication(int breakingCopy){
            this.noDulication = breakingCopy;
            return this;
        }
        public LineDataBuilder setRawType(int rawType){
            this.rawType = rawType;
            return this;
        }
        public LineDataBuilder setScrollTime(int scrollTime){
            this.scrollTime = scrollTime;
            return this;
        }
        public LineDataBuilder setSilentPlay(int silentPlay){
            this.silentPlay = silentPlay;
            return this;
        }
        public LineDataBuilder setSort(int sort){
            this.sort = sort;
            return this;
        }
        public LineDataBuilder setName(String name){
            this.name = name;
            return this;
        }
        public LineDataBuilder setData(Object data){
            this.data = data;
            return this;
        }

        /**
         * Sets six fields at once. name, silentPlay, scrollTime, moduleIndex and rawType still
         * start at 0 or null.
         */
        public LineDataBuilder(int id, int moduleType, Object data, int sort, int noDulication, ContentStyleInfo contentStyleInfo) {
            this.id = id;
            this.moduleType = moduleType;
            this.data = data;
            this.sort = sort;
            this.noDulication = noDulication;
            this.contentStyleInfo = contentStyleInfo;
        }

        public LineDataBuilder setContentStyle(ContentStyleInfo contentStyleInfo){
            this.contentStyleInfo = contentStyleInfo;
            return this;
        }

        /**
         * Each call creates a new LineData from the builder's current values, so one builder can
         * produce several objects, all sharing the same data and contentStyle references. For
         * example, new LineDataBuilder(5, 2).setSort(3).build() gives id 5, moduleType 2 and sort
         * 3, with everything else at its default.
         */
        public LineData build(){
            LineData lineData = new LineData(id,moduleType);
            lineData.name = this.name;
            lineData.data = this.data;
            lineData.sort = this.sort;
            lineData.noDulication = this.noDulication;
            lineData.contentStyle = this.contentStyleInfo;
            lineData.silentPlay = this.silentPlay;
            lineData.moduleIndex = this.moduleIndex;
            lineData.rawType = this.rawType;
            lineData.scrollTime = this.scrollTime;
            return lineData;
        }
    }

}
