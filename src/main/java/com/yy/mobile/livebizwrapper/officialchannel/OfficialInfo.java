/*
 * Holds one entry's logo number and its sid and ssid values as a plain Serializable bean, with
 * @SerializedName keys letting Gson fill the public fields from JSON named logo, sid and ssid.
 */
package com.yy.mobile.livebizwrapper.officialchannel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfficialInfo implements Serializable {
    @SerializedName("logo")
    public int logo;

    public int getLogo() {
        return logo;
    }

    @SerializedName("sid")
    public long sid;

    @SerializedName("ssid")
    public long ssid;

    public long getSid() {
        return sid;
    }

    public long getSsid() {
        return ssid;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setSsid(long ssid) {
        this.ssid = ssid;
    }

    /**
     * Prints all three fields, for logging.
     */
    @Override
    public String toString() {
        return "OfficialInfo{" +
                "logo = " + logo +
                ", sid = " + sid +
                ", ssid = " + ssid +
                "}";
    }


}
