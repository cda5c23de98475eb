/*
 * Holds the request header that JSONReqProtocol turns into JSON with JsonParser. DontProguardClass
 * keeps field names intact for that conversion. Defaults are uri empty, resCode 200, id 0, zip 0
 * and source android. resCode, source and ipRoute have no setters.
 */
package com.garvato.core.jsonp;

import com.yy.mobile.util.DontProguardClass;

import java.util.ArrayList;
import java.util.List;

@DontProguardClass
public class EntJSONPProtoHeader {

    public Object data;

    public String uri = "";

    public int resCode = 200; // HTTP_OK

    public int id = 0;

    public ArrayList<String> ipRoute = new ArrayList<>();

    public int zip = 0;

    public String source = "android";

    public EntJSONPProtoHeader() {
    }

    /**
     * The ip is appended without a duplicate check, so the list keeps every call in order.
     */
    public void addIpRoute(String ip) {
        this.ipRoute.add(ip);
    }

    public Object getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    /**
     * This returns the backing list itself, so a caller's changes alter this header.
     */
    public List<String> getIpRoute() {
        return ipRoute;
    }

    public int getResCode() {
        return resCode;
    }

    public String getSource() {
        return source;
    }

    public String getUri() {
        return uri;
    }

    public int getZip() {
        return zip;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }
}
