/*
 * Device-state snapshot attached to each TrackEvent and turned into JSON by Gson under the
 * lowercase SerializedName keys. TrackEvent.fillHeader sets battery, network and memory usage, and
 * sets CPU only when Satellite's CPU flag is on. Gson leaves out null fields by default, so fields
 * that are never set do not appear in the JSON. All values are kept as strings, as the collector
 * returns them.
 */
package satellite.yy.com.data;

import com.google.gson.annotations.SerializedName;

public class Header {

    /**
     * These annotation names, not the Java field names, are the keys written into the header JSON.
     */
    @SerializedName("batteryrate")
    public String batteryRate;
    @SerializedName("cpurate")
    public String cpuRate;
    @SerializedName("network")
    public String network;
    @SerializedName("memoryusage")
    public String memoryUsage;
    @SerializedName("memoryrate")
    public String memoryRate;
    @SerializedName("ip")
    public String ip;
    @SerializedName("ssid")
    public String ssid;



    public void setBatteryRate(String batteryRate) {
        this.batteryRate = batteryRate;
    }

    public void setCpuRate(String cpuRate) {
        this.cpuRate = cpuRate;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setMemoryUsage(String memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public void setMemoryRate(String memoryRate) {
        this.memoryRate = memoryRate;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }


    public String getBatteryRate() {
        return batteryRate;
    }

    public String getCpuRate() {
        return cpuRate;
    }

    public String getNetwork() {
        return network;
    }

    public String getMemoryUsage() {
        return memoryUsage;
    }

    public String getMemoryRate() {
        return memoryRate;
    }

    public String getIp() {
        return ip;
    }

    public String getSsid() {
        return ssid;
    }


}
