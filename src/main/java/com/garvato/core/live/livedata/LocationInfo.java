/*
 * Holds a position's coordinates together with its address parts and error codes, and decides in
 * isValidLocation whether the coordinates can be used.
 */
package com.garvato.core.live.livedata;

public class LocationInfo {

    /** 经度，double类型 */
    public double longitude;
    /** 纬度，double类型 */
    public double latitude;
    /** 位置的详细字符描述 */
    public String addr;
    /** 国家名称 */
    public String country;
    /** 省份名称 */
    public String province;
    /** 城市名称 */
    public String city;
    /** 县(区)名称 */
    public String district;
    /** 街道名称 */
    public String street;
    /** 是否是有效地理位置 */
    public boolean isValidLatLongitude;
    /** 错误码 */
    public int errorCode;
    /** 错误信息 */
    public int msg;

    public LocationInfo() {
    }

    /**
     * Also sets isValidLatLongitude to true and msg to 0, while addr, district, street and
     * errorCode stay at their defaults.
     */
    public LocationInfo(double longitude, double latitude, String country, String province, String city) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.isValidLatLongitude = true;
        this.msg = 0;
    }

    /**
     * 是否为是有效拿到的地址信息(经纬度,非地址信息)
     */
    public boolean isValidLocation() {
        // The flag must be true, latitude must lie within -90..90 and longitude within -180..180
        // (both inclusive), and the pair must not both equal Double.MIN_VALUE, the smallest
        // positive double. For example, flag true with latitude 91 gives false, while latitude 90
        // with longitude -180 gives true.
        return isValidLatLongitude && ((!(latitude < -90) && !(latitude > 90))
                && (!(longitude < -180) && !(longitude > 180)))
                && !(latitude == Double.MIN_VALUE && longitude == Double.MIN_VALUE);
    }

    @Override
    public String toString() {
        return "LocationInfo{"
                + "addr='" + addr + '\''
                + ", country='" + country + '\''
                + ", province='" + province + '\''
                + ", city='" + city + '\''
                + ", district='" + district + '\''
                + ", street='" + street + '\''
                + ", latitude='" + latitude + '\''
                + ", longitude='" + longitude + '\''
                + ", isValidLatLongitude='" + isValidLatLongitude + '\''
                + ", errorCode='" + errorCode + '\''
                + ", msg='" + msg + '\'' + '}';
    }
}
