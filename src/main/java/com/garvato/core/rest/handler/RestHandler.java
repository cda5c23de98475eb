/*
 * Default REST dispatcher. Registering an API adds its path and tag to a RestMatcher under the
 * API's identity hash and stores the API itself as the runnable for that hash. Dispatching parses
 * or takes a Uri, asks the matcher for the hash, looks up the runnable, sets the parameter on it
 * and runs it. Null or empty input is logged and ignored, and an unmatched URI throws
 * RestAPINotSupportException. Exceptions from the runnable are logged, not thrown.
 */
package com.garvato.core.rest.handler;

import android.net.Uri;

import com.yy.mobile.ui.utils.js.exception.RestAPINotSupportException;
import com.yy.mobile.ui.utils.rest.base.IParamRunnable;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.IRestParam;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.List;

public class RestHandler extends AbsRestHandler {
    public static final String TAG = "RestHandler";

    public RestMatcher matcher = new RestMatcher();

    @Override
    public void handleApiList(IRestApiList apis) {
        if (apis == null || FP.isNullOrEmpty(apis.getList())) {
            return;
        }

        for (IRestApiEx api : apis.getList()) {
            handleApi(api);
        }
    }

    @Override
    public void handleUriString(String uriString) throws RestAPINotSupportException {
        if (FP.isNullOrEmpty(uriString)) {
            MLog.error(TAG,"handleUriString uriString is NULL");
            return;
        }
        handleUri(Uri.parse(uriString));
    }

    @Override
    public void handleApis(List<IRestApiEx> apis) {
        if (apis == null || FP.isNullOrEmpty(apis)) {
            return;
        }

        for (IRestApiEx api : apis) {
            handleApi(api);
        }
    }

    @Override
    public void handleApi(IRestApiEx api) {
        // The matcher and the handler map share the identity hash as key, which links a matched
        // URI back to this API; the api must be non-null, since the matcher skips null but
        // getIdentityHash would then throw.
        matcher.addApi(api);
        registerHandler(api.getIdentityHash(), api);
    }

    @Override
    public void handleUri(Uri uri) throws RestAPINotSupportException {
        if (uri == null) {
            MLog.error(TAG, "handleUri uri is NULL");
            return;
        }
        handleUriWithParam(uri, null);
    }

    @Override
    public void handleUriWithParam(Uri uri, IRestParam param) throws RestAPINotSupportException {
        if (uri == null) {
            MLog.error(TAG, "handleUri uri is NULL");
            return;
        }

        int matchCode = matcher.match(uri);   // 通过uri匹配找到路径的hashcode

        // An unmatched URI gets UriMatcher.NO_MATCH, which is -1, so it finds no entry unless some
        // API was registered with hash -1.
        IParamRunnable runnable = handlers.get(matchCode); // 通过hashcode找个该路径对应的ParamRunnable
        if (runnable == null) {
            throw new RestAPINotSupportException(uri); // 找不到跳入异常,NavRestHandler.navigateWithExtra会catch
        }

        // The parameter is stored on the runnable, so setting it and running it must happen back
        // to back; it is cleared only after a normal run, so after an exception the last param
        // stays attached.
        runnable.setParam(param); // 设置传给ParamRunnable的参数
        try {  // 触发
            runnable.run();
            runnable.setParam(null);
        } catch (Exception e) {
            MLog.error(TAG, "exception occurs when handleUri, uri = " + uri + ", params = " + param + ", e = " + e);
        }
    }

    @Override
    public void handleUriWithParam(String uriString, IRestParam param) throws RestAPINotSupportException {
        if (FP.isNullOrEmpty(uriString)) {
            MLog.error(TAG, "handleUriString uriString is NULL");
            return;
        }

        handleUriWithParam(Uri.parse(uriString), param);
    }

    @Override
    public int matchUri(String uriString) {
        if (FP.isNullOrEmpty(uriString)) {
            // Empty input returns 0, the same value as ApiMathCode.DEFAULT_CODE, while a non-empty
            // URI that matches nothing returns the matcher's NO_MATCH of -1.
            return 0;
        }

        Uri uri = Uri.parse(uriString);
        if (uri == null) {
            return 0;
        }

        return matcher.match(uri);
    }

    public IParamRunnable getHandler(int code){
        return handlers.get(code);
    }
}
