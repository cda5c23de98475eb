/*
 * Holds three Gson-mapped plugin configuration records that share a plugin id from their common
 * base: one keyed by template, one by a channel and sub-channel pair, and one by a range start.
 * Each of the three subclasses implements Parcelable with its own fixed field order. Each defines
 * equality on its key fields alone, so collections treat entries with equal keys as duplicates
 * even when their plugin ids differ.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.StringUtils;

public class PluginConfigInfo {

    /**
     * Not Parcelable itself; each subclass writes and reads plugin in its own parcel code.
     */
    public static class BasePluginConfigInfo {
        /**
         * 插件id
         */
        @SerializedName("plugin")
        public String plugin;

        @Override
        public String toString() {
            return "BasePluginConfigInfo{" +
                    "plugin='" + plugin + '\'' +
                    '}';
        }
    }



    /**
     * 模板插件配置
     */
    public static class PluginMapConfigInfo extends BasePluginConfigInfo implements Parcelable {
        /**
         * 模板id
         */
        @SerializedName("tpl")
        public String tpl;
        /**
         * 是否预加载到模板
         */
        @SerializedName("preLoad")
        public boolean preLoad;

        /**
         * Leaves preLoad false, the default for a boolean field.
         */
        public PluginMapConfigInfo(String tpl, String plugin) {
            this.tpl = tpl;
            this.plugin = plugin;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || PluginMapConfigInfo.class != o.getClass()) return false;

            PluginMapConfigInfo that = (PluginMapConfigInfo) o;

            // Equality uses tpl only, so plugin and preLoad differences are ignored; this tpl must
            // be non-null, since equals calls a method on it.
            return tpl.equals(that.tpl);

        }

        @Override
        public int hashCode() {
            // Folds two 64-bit hashes of tpl into an int by XORing the first with the upper half
            // of the second, then truncating.
            return (int) (StringUtils.longHash(tpl) ^ (StringUtils.altLongHash(tpl) >>> 32));
        }

        @Override
        public String toString() {
            return "PluginConfigInfo{" +
                    "tpl=" + tpl +
                    ", preLoad=" + preLoad +
                    "} " + super.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order must match the Parcel constructor below: tpl, plugin, then preLoad as one
         * byte, 1 for true and 0 for false.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tpl);
            dest.writeString(plugin);
            dest.writeByte((byte) (preLoad ? 1 : 0));
        }

        public PluginMapConfigInfo(Parcel in) {
            this.tpl = in.readString();
            this.plugin = in.readString();
            // Any non-zero byte reads back as true.
            this.preLoad = in.readByte() != 0;
        }

        /**
         * Parcelable requires this static CREATOR to rebuild instances and arrays from a parcel.
         */
        public static final Creator<PluginMapConfigInfo> CREATOR = new Creator<PluginMapConfigInfo>() {
            @Override
            public PluginMapConfigInfo createFromParcel(Parcel source) {
                return new PluginMapConfigInfo(source);
            }

            @Override
            public PluginMapConfigInfo[] newArray(int size) {
                return new PluginMapConfigInfo[size];
            }
        };
    }

    public static class ChannelPluginConfigInfo extends BasePluginConfigInfo implements  Parcelable {
        /**
         * 频道号
         */
        @SerializedName("sid")
        public long sid;
        /**
         * 子频道号
         */
        @SerializedName("ssid")
        public long ssid;


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ChannelPluginConfigInfo.class != o.getClass()) return false;

            ChannelPluginConfigInfo that = (ChannelPluginConfigInfo) o;

            // Two records match when both sid and ssid match; plugin is not compared.
            if (sid != that.sid) return false;
            return ssid == that.ssid;

        }

        @Override
        public int hashCode() {
            // Folds each 64-bit id into an int by XORing its halves, then combines them with the
            // usual 31 multiplier; for sid 1 and ssid 2 the result is 31 * 1 + 2 = 33.
            int result = (int) (sid ^ (sid >>> 32));
            result = 31 * result + (int) (ssid ^ (ssid >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "ChannelPluginConfigInfo{" +
                    ",sid=" + sid +
                    ",ssid=" + ssid +
                    ",plugin=" + plugin+ "} " + super.toString();
        }

        /**
         * Reads sid, ssid, then plugin, the same order writeToParcel uses; this is the only
         * declared constructor.
         */
        public ChannelPluginConfigInfo(Parcel in) {
            this.sid = in.readLong();
            this.ssid = in.readLong();
            this.plugin = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.sid);
            dest.writeLong(this.ssid);
            dest.writeString(this.plugin);
        }

        public static final Creator<ChannelPluginConfigInfo> CREATOR = new Creator<ChannelPluginConfigInfo>() {
            @Override
            public ChannelPluginConfigInfo createFromParcel(Parcel source) {
                return new ChannelPluginConfigInfo(source);
            }

            @Override
            public ChannelPluginConfigInfo[] newArray(int size) {
                return new ChannelPluginConfigInfo[size];
            }
        };
    }
    /**
     * 频道范围插件配置
     */
    public static class PluginChannelRangeConfigInfo extends BasePluginConfigInfo implements Parcelable  {
        /**
         * Start of the channel range and the only field used for equality and hashing.
         */
        public long begin;

        /**
         * End of the range; written to the parcel but ignored by equals and hashCode.
         */
        public long end;

        /**
         * Reads begin, plugin, then end, matching writeToParcel; plugin sits between the two longs
         * in this layout.
         */
        public PluginChannelRangeConfigInfo(Parcel in) {
            this.begin = in.readLong();
            this.plugin = in.readString();
            this.end = in.readLong();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || PluginChannelRangeConfigInfo.class != o.getClass()) return false;

            PluginChannelRangeConfigInfo that = (PluginChannelRangeConfigInfo) o;

            // Two ranges with the same begin are equal even if their end or plugin differ.
            return begin == that.begin;

        }

        @Override
        public int hashCode() {
            return (int) (begin ^ (begin >>> 32));
        }

        @Override
        public String toString() {
            return "PluginVideoTypeConfigInfo{" +
                    "begin=" + begin +
                    ", end=" + end +
                    "} " + super.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Changing this order without changing the Parcel constructor would shift plugin and end
         * into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.begin);
            dest.writeString(this.plugin);
            dest.writeLong(end);

        }

        public static final Creator<PluginChannelRangeConfigInfo> CREATOR = new Creator<PluginChannelRangeConfigInfo>() {
            @Override
            public PluginChannelRangeConfigInfo createFromParcel(Parcel source) {
                return new PluginChannelRangeConfigInfo(source);
            }

            @Override
            public PluginChannelRangeConfigInfo[] newArray(int size) {
                return new PluginChannelRangeConfigInfo[size];
            }
        };
    }



}
