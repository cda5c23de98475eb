/*
 * Serves as the envelope that CacheClient serialises to JSON, pairing a CacheHeader with the
 * cached value. On read, only body.toString() is handed to callers.
 */
package com.yy.mobile.cache;

public class CachePacket {

    public CacheHeader header;
    public Object body;

    public CachePacket(CacheHeader header, Object body) {
        this.header = header;
        this.body = body;
    }

    public void setHeader(CacheHeader header) {
        this.header = header;
    }

    public CacheHeader getHeader() {
        return header;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

}
