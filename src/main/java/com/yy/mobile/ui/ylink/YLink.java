/*
 * Binds each bridge API interface to its implementation class in the CoreApiManager singleton.
 * init() simply runs registerApis(), which records fourteen interface and implementation pairs
 * through registerApi. Classes are passed instead of instances, so creating the implementations is
 * left to CoreApiManager. The bindings exist in the manager only after init() or registerApis()
 * has run.
 */
package com.yy.mobile.ui.ylink;

import com.yy.mobile.ui.webview.purewebview.PureWebviewBaseApi;
import com.yy.mobile.ui.webviewutil.PureWebviewApiImpl;
import com.yy.mobile.ui.ylink.bridge.BaseActivityApiImpl;
import com.yy.mobile.ui.ylink.bridge.BaseShareComponentApiImpl;
import com.yy.mobile.ui.ylink.bridge.BasicFunctionApiImpl;
import com.yy.mobile.ui.ylink.bridge.BindPhoneApiImpl;
import com.yy.mobile.ui.ylink.bridge.HomeApiImp;
import com.yy.mobile.ui.ylink.bridge.LocationApiImpl;
import com.yy.mobile.ui.ylink.bridge.MessageNotifyCenterApiImpl;
import com.yy.mobile.ui.ylink.bridge.NavigationUtilApiImpl;
import com.yy.mobile.ui.ylink.bridge.PersonInfoHandlerApiImpl;
import com.yy.mobile.ui.ylink.bridge.PhotoPickerApiImpl;
import com.yy.mobile.ui.ylink.bridge.ProgramInfoApiImpl;
import com.yy.mobile.ui.ylink.bridge.UserInfoApiImpl;
import com.yy.mobile.ui.ylink.bridge.WebViewApiImpl;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi;
import com.yy.mobile.ylink.bridge.coreapi.BaseApi;
import com.yy.mobile.ylink.bridge.coreapi.BaseShareComponentApi;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.yy.mobile.ylink.bridge.coreapi.BindPhoneApi;
import com.yy.mobile.ylink.bridge.coreapi.HomeApi;
import com.yy.mobile.ylink.bridge.coreapi.LocationApi;
import com.yy.mobile.ylink.bridge.coreapi.MessageNotifyCenterApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.PersonInfoHandlerApi;
import com.yy.mobile.ylink.bridge.coreapi.PhotoPickerApi;
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi;
import com.yy.mobile.ylink.bridge.coreapi.UserInfoApi;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

public class YLink {

    public static void init() {
        registerApis();
    }

    /**
     * Each line pairs an interface with its implementation. Adding a bridge API means adding one
     * more pair here.
     */
    public static void registerApis() {
        registerApi(UserInfoApi.class, UserInfoApiImpl.class);
        registerApi(BaseActivityApi.class, BaseActivityApiImpl.class);
        registerApi(BindPhoneApi.class, BindPhoneApiImpl.class);
        registerApi(BasicFunctionApi.class, BasicFunctionApiImpl.class);
        registerApi(ProgramInfoApi.class, ProgramInfoApiImpl.class);
        registerApi(NavigationUtilApi.class, NavigationUtilApiImpl.class);
        registerApi(WebViewFragmentApi.class, WebViewApiImpl.class);
        // PureWebviewBaseApi comes from the webview package rather than the coreapi package, but
        // it is registered the same way.
        registerApi(PureWebviewBaseApi.class, PureWebviewApiImpl.class);
        registerApi(HomeApi.class, HomeApiImp.class);
        registerApi(PersonInfoHandlerApi.class, PersonInfoHandlerApiImpl.class);
        registerApi(BaseShareComponentApi.class, BaseShareComponentApiImpl.class);
        registerApi(LocationApi.class, LocationApiImpl.class);
        registerApi(PhotoPickerApi.class, PhotoPickerApiImpl.class);
        registerApi(MessageNotifyCenterApi.class, MessageNotifyCenterApiImpl.class);
    }

    /**
     * Both parameters are typed only as BaseApi subclasses. The compiler therefore does not check
     * that clz implements apiClass, so a mismatched pair still compiles.
     */
    public static void registerApi(Class<? extends BaseApi> apiClass, Class<? extends BaseApi> clz) {
        CoreApiManager.getInstance().putApi(apiClass, clz);
    }

}
