/*
 * Mutable holder of client identity values and the service types whose replies are decoded by URI.
 * Each setter logs the new value and returns this for chaining; Service stores one instance and
 * passes it to Mob. Fields default to empty strings, except devModel, which is fixed from
 * Build.MODEL when the object is created.
 */
package tv.athena.live.streambase.services;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.streambase.services.logutil.SLog;

public class ServiceParamsBuilder {
    public static final String TAG = "ServiceParamsBuilder";
    /**
     * Fields are public, so a direct write skips the setter's logging.
     */
    public String deviceId="";
    public String appVersion="";   //应用版本号
    public String hidid="";
    public String appId = "";
    public final String devModel = Build.MODEL;
    public String hostVersion = "";
    public String hostName = "";
    public String hostId = "";

    public String getHostVersion() {
        return hostVersion;
    }

    /**
     * Returns the list object itself; Service checks it with contains on every incoming service
     * packet.
     */
    public List<Integer> getUriHandlerSvcTypes() {
        return uriHandlerSvcTypes;
    }

    public List<Integer> uriHandlerSvcTypes = new ArrayList<Integer>();


    @Override
    public String toString() {
        return "ServiceParamsBuilder{" +
                "mDeviceId='" + deviceId + '\'' +
                ", mAppVersion='" + appVersion + '\'' +
                ", mHidid='" + hidid + '\'' +
                ", mAppId='" + appId + '\'' +
                ", mDevModel='" + devModel + '\'' +
                ", uriHandlerSvcType=" + uriHandlerSvcTypes +
                '}';
    }

    /**
     * The value is stored as given, null included.
     */
    public ServiceParamsBuilder setDeviceId(String deviceId) {
        SLog.info(TAG, "setDeviceId " + deviceId);
        this.deviceId = deviceId;
        return this;
    }

    public ServiceParamsBuilder setAppVersion(String appVersion) {
        SLog.info(TAG, "setAppVersion " + appVersion);
        this.appVersion = appVersion;
        return this;
    }

    public ServiceParamsBuilder setHidid(String hidid) {
        SLog.info(TAG, "setHidid " + hidid);
        this.hidid = hidid;
        return this;
    }

    public ServiceParamsBuilder setAppId(String appId) {
        SLog.info(TAG, "setAppId " + appId);
        this.appId = appId;
        return this;
    }

    /**
     * Duplicates are kept and there is no removal, so a type once added stays URI-decoded for this
     * builder.
     */
    public ServiceParamsBuilder addUriHandlerSvcType(int svcType) {
        SLog.info(TAG, "addUriHandlerSvcType " + svcType);
        this.uriHandlerSvcTypes.add(svcType);
        return this;
    }

    public ServiceParamsBuilder setHostVersion(String hostVersion) {
        SLog.info(TAG, "setHostVersion " + hostVersion);
        this.hostVersion = hostVersion;
        return this;
    }

    public ServiceParamsBuilder setHostName(String hostName) {
        SLog.info(TAG, "setHostName " + hostName);
        this.hostName = hostName;
        return this;
    }

    public ServiceParamsBuilder setHostId(String hostId) {
        SLog.info(TAG, "setHostId " + hostId);
        this.hostId = hostId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getHidid() {
        return hidid;
    }

    public String getAppId() {
        return appId;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }
}
