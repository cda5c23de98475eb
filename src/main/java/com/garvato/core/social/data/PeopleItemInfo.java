/*
 * Describes one nearby person. It is filled either from a binary protocol message through
 * unmarshall or from a Parcel. The unmarshalled fields are uid, sex, age, five strings and a
 * string map, and meter is lifted out of that map. liveType, title and pos are not read by
 * unmarshall; they travel only through the Parcel. Equality and hashing use uid alone, so two
 * records for the same user compare equal even when their other fields differ.
 */
package com.garvato.core.social.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.HashMap;
import java.util.Map;

/**
 * 附近的人信息
 *
 */

public class PeopleItemInfo implements Parcelable, Marshallable {

    /**
     * Key looked up in extendInfo; its value, when present, is copied into meter.
     */
    public static final String EXTEND_KEY_METER = "meter";
    public long uid;
    public int sex;
    public int age;
    public String avatar;
    public String name;
    public String desc;
    public String distance;
    public String time;

    public int liveType;
    public String title;
    public int pos;

    public String meter;
    /**
     * Starts as an empty map so unmarshall can fill it in place. It is not parceled, so it comes
     * back empty after a parcel round trip.
     */
    public Map<String, String> extendInfo = new HashMap<>();

    /**
     * Only uid is compared, so duplicates of one user collapse in sets and maps regardless of
     * their other fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PeopleItemInfo.class != o.getClass()) return false;

        final PeopleItemInfo liveItemInfo = (PeopleItemInfo) o;

        return this.uid == liveItemInfo.uid;
    }

    @Override
    public int hashCode() {
        // Same high-half and low-half XOR fold as LiveItemInfo; it depends only on uid, which
        // keeps it consistent with equals.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes meter but not extendInfo, so the distance value survives the Parcel even though the
     * map it came from does not.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(this.uid);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.distance);
        dest.writeString(this.time);

        dest.writeInt(this.liveType);
        dest.writeString(this.title);
        dest.writeInt(this.pos);

        dest.writeString(this.meter);
    }

    public PeopleItemInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes; extendInfo stays at its initial empty map.
     */
    public PeopleItemInfo(Parcel in) {

        this.uid = in.readLong();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.avatar = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.distance = in.readString();
        this.time = in.readString();

        this.liveType = in.readInt();
        this.title = in.readString();
        this.pos = in.readInt();

        this.meter = in.readString();

    }

    /**
     * Android uses this field to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<PeopleItemInfo> CREATOR = new Parcelable.Creator<PeopleItemInfo>() {
        @Override
        public PeopleItemInfo createFromParcel(Parcel source) {
            return new PeopleItemInfo(source);
        }

        @Override
        public PeopleItemInfo[] newArray(int size) {
            return new PeopleItemInfo[size];
        }
    };

    @Override
    public void marshall(Pack out) {
    }

    @Override
    public void unmarshall(Unpack in) {
        // The pops must follow the sender's field order exactly: three unsigned 32-bit numbers,
        // then five strings, then the map.
        this.uid = in.popUint32().longValue();
        this.sex = in.popUint32().intValue();
        this.age = in.popUint32().intValue();
        this.avatar = in.popString();
        this.name = in.popString();
        this.desc = in.popString();
        this.distance = in.popString();
        this.time = in.popString();

        // Fills the existing extendInfo map rather than replacing it.
        UnmarshalContainer.unmarshalStringMap(in, this.extendInfo);
        // When the key is absent, meter keeps whatever value it already had.
        if (extendInfo != null && extendInfo.containsKey(EXTEND_KEY_METER)) {
            meter = extendInfo.get(EXTEND_KEY_METER);
        }
    }
}
