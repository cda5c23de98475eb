package com.garvato.core.foundation.event;

/** Posted when the user's own location is to be sent to the IM server (at most every 5 minutes). */
public final class UpdateMyLocationEventArgs {
    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final double longitude;
    public final double latitude;

    public UpdateMyLocationEventArgs(String country, String province, String city, String district,
                                     double longitude, double latitude) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
