/*
 * Describes a home entry group with a label, caption, icon URL and a list of HomeEnterItemInfo
 * items, each of which can be parcelled. resetInsertFlags sets hadInsert back to false on every
 * item and does nothing when items is null. The strings default to empty rather than null.
 */
package com.garvato.core.plugincenter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeEnterInfo {

    public String label = "";

    public String caption = "";

    public String iconUrl = "";

    public List<HomeEnterItemInfo> items;

    public void resetInsertFlags() {
        if (items != null) {
            for (HomeEnterItemInfo item : items) {
                item.hadInsert = false;
            }
        }
    }

    public static class HomeEnterItemInfo implements Parcelable {

        public String id = "";

        public String name = "";

        public int type;

        public int subType;

        public int moduleId;

        public int sort;

        public String thumb = "";

        public String url = "";

        /**
         * hadInsert starts false and survives parcelling. The enclosing group's resetInsertFlags
         * is what clears it again.
         */
        public boolean hadInsert = false;

        @Override
        public String toString() {
            return "HomeEnterItemInfo{" +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", type=" + type +
                    ", subType=" + subType +
                    ", moduleId=" + moduleId +
                    ", sort=" + sort +
                    ", thumb='" + thumb + '\'' +
                    ", actionUrl='" + url + '\'' +
                    '}';
        }

        /**
         * Reads fields in the same order writeToParcel writes them. Values read here replace the
         * empty-string defaults, so a string written as null comes back as null. hadInsert is read
         * as a byte, and any nonzero value counts as true.
         */
        public HomeEnterItemInfo(Parcel in) {
            id = in.readString();
            name = in.readString();
            type = in.readInt();
            subType = in.readInt();
            moduleId = in.readInt();
            sort = in.readInt();
            thumb = in.readString();
            url = in.readString();
            hadInsert = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeInt(type);
            dest.writeInt(subType);
            dest.writeInt(moduleId);
            dest.writeInt(sort);
            dest.writeString(thumb);
            dest.writeString(url);
            // Stores the flag as a single byte, 1 or 0, which matches the nonzero test on read.
            dest.writeByte((byte) (hadInsert ? 1 : 0));
        }

        /**
         * Android finds this field by its name when it rebuilds items or arrays from a Parcel.
         */
        public static final Creator<HomeEnterItemInfo> CREATOR = new Creator<HomeEnterItemInfo>() {
            @Override
            public HomeEnterItemInfo createFromParcel(Parcel in) {
                return new HomeEnterItemInfo(in);
            }

            @Override
            public HomeEnterItemInfo[] newArray(int size) {
                return new HomeEnterItemInfo[size];
            }
        };
    }


}
