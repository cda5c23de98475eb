/*
 * Holds one lazily created, shared config whose combinePhotoEnabled flag is filled in
 * asynchronously from a switch-info HTTP query. requestConfig builds the legacy common parameters,
 * adds typeKey, and sends a string request through RequestManager. The response listener reads a
 * JSON envelope and scans its data array for the combinephotobutton item. Both flags stay false
 * until such an item arrives, so configLoaded tells whether combinePhotoEnabled ever came from the
 * server.
 */
package com.garvato.core.gallery;

import com.yy.mobile.http.DefaultCacheController;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.UrlSettings;
import com.garvato.core.utils.CommonParamUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryConfig {

    public static final String TAG = "GalleryConfig";
    public boolean combinePhotoEnabled = false;
    /**
     * Set to true only when a combinephotobutton item is parsed; a failed request, a non-zero code
     * or a missing item leaves it unchanged.
     */
    public boolean configLoaded = false;
    public static GalleryConfig instance;
    public static final String KEY_CODE = "code";
    public static final String KEY_DATA = "data";


    /**
     * The instance is created on first call under the class lock; the second null check stops two
     * threads that both saw null from each creating an instance.
     */
    public static GalleryConfig getInstance() {
        if (instance == null) {
            synchronized (GalleryConfig.class) {
                if (instance == null) {
                    instance = new GalleryConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 请求是否开启组合照功能
     * 1:开启
     * 0:不开启
     */
    public void requestConfig() {
        ResponseListener responseListener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    MLog.info(TAG, "reqGalleryConfig response = " + response);
                    JSONObject jsonResponse = new JSONObject(response);
                    // A non-zero code ends parsing with both flags left as they were.
                    if (jsonResponse.optInt(KEY_CODE) != 0) {
                        return;
                    }
                    JSONArray jsonArray = jsonResponse.optJSONArray(KEY_DATA);
                    if (null != jsonArray) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.optJSONObject(i);
                            if (null != obj) {
                                // Any switchs value other than "1" turns the feature off; if
                                // several items match, the last one in the array decides.
                                if (obj.optString("itemKey").equals("combinephotobutton")) {
                                    combinePhotoEnabled = obj.optString("switchs").equals("1");
                                    configLoaded = true;
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Malformed JSON lands here, so a bad response is only logged and the flags
                    // keep their previous values.
                    MLog.errorWithThrowable(TAG, e);
                }

            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.warn(TAG, "requst reqGalleryConfig data error.");
            }
        };

        String uri = UrlSettings.switchInfoUrl;
        MLog.info(TAG, "reqGalleryConfig url = " + uri);
        RequestParam param = CommonParamUtil.getLegacyRequestParams();
        param.put("typeKey" , "combinephoto");
        param.setCacheController(new DefaultCacheController());
        RequestManager.getInstance().queryString(uri, param, responseListener, errorListener);
    }


}
