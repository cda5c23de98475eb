/*
 * Collects the parameters of one HTTP request and turns them into a form body. Single-valued
 * strings go into headers through put, repeated values into multiValues through putParam or
 * putParamList, and files, file data, content bodies and raw bytes into their own holders for
 * other code to read through the getters. Only headers and multiValues feed buildPairs and so
 * getBody; toString also lists file entries by marker.
 */
package com.yy.mobile.http;

import android.util.Pair;

import com.yy.mobile.http.form.content.ContentBody;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultRequestParam implements RequestParam {
    public String charset = "UTF-8";
    public String url;
    /**
     * Single-valued parameters set by put; despite its name it is what getStringParams returns and
     * the first source of pairs in buildPairs.
     */
    public Map<String, String> headers;
    public Map<String, FileWrapper> fileWrappers;
    public CacheController cacheController;

    /**
     * Each key maps to the list of its values in add order; putParam appends one value,
     * putParamList replaces the whole list.
     */
    public Map<String, List<String>> multiValues;

    public Map<String, FileData> fileDatas;

    public ByteData bytes;

    public Map<String, ContentBody> contentBodies;


    /**
     * Every map is a ConcurrentHashMap, which rejects null keys and values, so each put method
     * below drops a pair whose key or value is null instead of throwing.
     */
    public DefaultRequestParam() {
        headers = new ConcurrentHashMap<>();
        fileWrappers = new ConcurrentHashMap<String, FileWrapper>();
        multiValues = new ConcurrentHashMap<>();
        fileDatas = new ConcurrentHashMap<String, FileData>();
        contentBodies = new ConcurrentHashMap<String, ContentBody>();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void put(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    /**
     * Removes the key from headers, fileWrappers and multiValues only; entries under the same key
     * in fileDatas and contentBodies stay.
     */
    @Override
    public void remove(String key) {
        headers.remove(key);
        fileWrappers.remove(key);
        multiValues.remove(key);
    }

    /**
     * Builds a readable key=value string joined by '&', unencoded: string params, then files as
     * FILE, file data as FILEDATA, then each value of a multi-valued key as its own pair, e.g.
     * headers {a:1} and multiValues {b:[x,y]} give a=1&b=x&b=y.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Iterator<Entry<String, String>> it = headers.entrySet().iterator(); it.hasNext(); ) {
            Entry<String, String> entry = it.next();
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        for (Iterator<Entry<String, FileWrapper>> it = fileWrappers.entrySet().iterator(); it.hasNext(); ) {
            Entry<String, FileWrapper> entry = it.next();
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append("FILE");
        }
        for (Iterator<Entry<String, FileData>> it = fileDatas.entrySet().iterator(); it.hasNext(); ) {
            Entry<String, FileData> entry = it.next();
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append("FILEDATA");
        }
        for (Iterator<Entry<String, List<String>>> it = multiValues.entrySet().iterator(); it.hasNext(); ) {
            Entry<String, List<String>> entry = it.next();
            if (sb.length() > 0) {
                sb.append("&");
            }
            List<String> vv = entry.getValue();
            for (int i = 0; i < vv.size(); i++) {
                String v = vv.get(i);
                if (i != 0) {
                    sb.append("&");
                }
                sb.append(entry.getKey()).append("=").append(v);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the live map, so changes by the caller alter this request's parameters; the other
     * getters do the same.
     */
    @Override
    public Map<String, String> getStringParams() {
        return headers;
    }

    @Override
    public Map<String, List<String>> getMultiValueParams() {
        return multiValues;
    }

    @Override
    public Map<String, FileWrapper> getFileWrappers() {
        return fileWrappers;
    }

    @Override
    public Map<String, FileData> getFileDatas() {
        return fileDatas;
    }

    @Override
    public void putContentBody(String key, ContentBody contentBody) {
        if (key != null && contentBody != null) {
            contentBodies.put(key, contentBody);
        }
    }

    @Override
    public Map<String, ContentBody> getContentBodies() {
        return contentBodies;
    }

    @Override
    public void putFileData(String key, FileData value) {
        if (key != null && value != null) {
            fileDatas.put(key, value);
        }
    }

    @Override
    public void putParamList(String key, List<String> value) {
        if (key != null && value != null) {
            multiValues.put(key, value);
        }
    }

    /**
     * Appends one value; the first value for a key creates a new list and stores it through
     * putParamList before the add, so the stored list is the one that receives the value.
     */
    @Override
    public void putParam(String key, String value) {
        if (key == null || value == null) {
            return;
        }

        List<String> vv = multiValues.get(key);
        if (vv == null) {
            vv = new ArrayList<>();
            putParamList(key, vv);
        }
        vv.add(value);
    }

    @Override
    public void putFileWrapper(String key, FileWrapper fileWrapper) {
        if (key != null && fileWrapper != null) {
            fileWrappers.put(key, fileWrapper);
        }
    }

    /**
     * Flattens headers and then multiValues into pairs, one pair per list value; order within each
     * map follows map iteration, not insertion.
     */
    public List<Pair<String, String>> buildPairs() {
        List<Pair<String, String>> out = new LinkedList<>();
        Map<String, String> params = getStringParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out.add(new Pair<String, String>(entry.getKey(), entry.getValue()));
        }
        Map<String, List<String>> mParams = getMultiValueParams();
        for (Map.Entry<String, List<String>> entry : mParams.entrySet()) {
            List<String> vv = entry.getValue();

            for (String value : vv) {
                out.add(new Pair<String, String>(entry.getKey(), value));
            }
        }
        return out;
    }

    /**
     * Encodes each pair with URLEncoder and joins them, e.g. a=1 plus b=[x y, z] gives
     * a=1&b=x+y&b=z; with no pairs the body is the empty string, and only the first pair has no
     * leading '&'.
     */
    @Override
    public String getBody() {
        List<Pair<String, String>> keyValues = buildPairs();
        String body = "";
        for (Pair<String, String> pair : keyValues) {
            if (body.equals("")) {
                body += URLEncoder.encode(pair.first) + "=" + URLEncoder.encode(pair.second);
            } else {
                body += "&" + URLEncoder.encode(pair.first) + "=" + URLEncoder.encode(pair.second);
            }
        }
        return body;
    }

    @Override
    public void setCacheController(CacheController cc) {
        this.cacheController = cc;

    }

    @Override
    public CacheController getCacheController() {
        return this.cacheController;
    }

    @Override
    public ByteData getByteData() {
        return this.bytes;
    }

    @Override
    public void setByteData(ByteData byteData) {
        this.bytes = byteData;
    }
}
