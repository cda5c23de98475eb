/*
 * Holds one network request's URL, server IP, connection flag and HTTP code; httpCode defaults to
 * -1 and serverIp to empty.
 */
package tv.athena.live.player.bean;

public class NetRequestStatusInfoSM {
    public String url;
    public String serverIp = "";
    public boolean connected = false;
    public int httpCode = -1;
    @Override
    public String toString() {
        return "NetRequestStatusInfoSM{" +
                "mUrl='" + url + '\'' +
                ", mServerIp='" + serverIp + '\'' +
                ", mConnected=" + connected +
                ", mHttpCode=" + httpCode +
                '}';
    }
}
