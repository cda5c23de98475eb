/*
 * Parcelable record of one location fix: address parts, coordinates, type and error fields, a time
 * string and a list of POI entries. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, and CREATOR is how Android rebuilds instances from a Parcel.
 * CommonConcernImpl copies the coordinates and area names into LBS-time request parameters.
 */
package com.garvato.core.foundation;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.mobile.util.FP;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位信息
 */
public class LocationCache implements Parcelable {
    public String addr;
    public String country;
    public String province;
    public String city;

    /**
     * 区县
     */
    public String district;

    /**
     * 街道
     */
    public String street;
    public double latitude;
    public double longitude;
    public int type;
    public String timeStr;
    public int errorCode;
    /**
     * 错误码
     */
    public int errormsg;//错误码
    /**
     * 最近一次定位的poi名称
     */
    public String latelyLocationCachePoisName;
    public List<LocationCachePoi> locationCachePoisList = new ArrayList<LocationCachePoi>();

    public LocationCache() {
    }

    /**
     * Validity depends on city alone; latitude and longitude are not examined.
     */
    public boolean isValid() {
        return !FP.isNullOrEmpty(city);
    }

    @Override
    public String toString() {
        return "LocationCache{" +
                "addr='" + addr + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", type='" + type + '\'' +
                ", timeStr='" + timeStr + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errormsg='" + errormsg + '\'' +
                ", latelyLocationCachePoisName='" + latelyLocationCachePoisName + '\'' +
                ", locationCachePoisList='" + locationCachePoisList + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in LocationCache(Parcel); a field added to one
        // must be added at the same position in the other.
        dest.writeString(this.addr);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.street);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.type);
        dest.writeString(this.timeStr);
        dest.writeInt(this.errorCode);
        dest.writeInt(this.errormsg);
        dest.writeString(this.latelyLocationCachePoisName);
        dest.writeTypedList(this.locationCachePoisList);
    }

    public LocationCache(Parcel in) {
        this.addr = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.street = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.type = in.readInt();
        this.timeStr = in.readString();
        this.errorCode = in.readInt();
        this.errormsg = in.readInt();
        this.latelyLocationCachePoisName = in.readString();
        // createTypedArrayList rebuilds the POIs with LocationCachePoi.CREATOR. If a null list was
        // written, it returns null and replaces the empty default list.
        this.locationCachePoisList = in.createTypedArrayList(LocationCachePoi.CREATOR);
    }

    /**
     * Required by Parcelable: newArray only allocates, and createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<LocationCache> CREATOR = new Creator<LocationCache>() {
        @Override
        public LocationCache createFromParcel(Parcel source) {
            return new LocationCache(source);
        }

        @Override
        public LocationCache[] newArray(int size) {
            return new LocationCache[size];
        }
    };
}
