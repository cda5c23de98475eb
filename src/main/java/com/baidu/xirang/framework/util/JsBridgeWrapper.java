/*
 * Bridge object for a WebView. Its wgz method is callable from page JavaScript through
 * @JavascriptInterface. It packs the JS argument with this page's url, cuid and passid into JSON
 * and passes that to FH.gzfi. It returns the result wrapped by JsBridgeMsg as a JSON string.
 * setCuid and setPassid should run before the page calls in, since JSONObject.put with a null
 * value leaves the key out. Any failure returns an empty string.
 */
package com.baidu.xirang.framework.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.baidu.sofire.ac.FH;
import com.baidu.xirang.framework.message.JsBridgeMsg;

import org.json.JSONObject;

public class JsBridgeWrapper {

    private Context mContext;
    private String mUrl;

    private String mCuid;
    private String mPassId;

    public JsBridgeWrapper(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public void setCuid(String cuid) {
        mCuid = cuid;
    }

    public void setPassid(String passid) {
        mPassId = passid;
    }

    @JavascriptInterface
    public String wgz(String jsCall) {
        try {
            JSONObject builder =new JSONObject();
            builder.put("js", jsCall);
            builder.put("url", mUrl);
            builder.put("c", mCuid);
            builder.put("a", mPassId);

            String extra = builder.toString();
            String jsCallbackInfo = FH.gzfi(mContext, "", 2030, extra);

            JsBridgeMsg jsBridgeMsg = new JsBridgeMsg();
            jsBridgeMsg.setJsBridgeInfo(mCuid, jsCallbackInfo);

            return jsBridgeMsg.encodeToJsonString();
        } catch (Throwable t) {
        }
        return "";
    }

}
