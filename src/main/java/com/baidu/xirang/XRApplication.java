/*
 * Sets up the app per process: HTTP for every process, then, by the process type, the services and
 * helpers that process hosts. The UI process registers the privacy, Unity, feedback and sign-in
 * services and sets up statistics and sharing. The Flutter process registers the event and update
 * services and starts push and Flutter. A process of any other type gets only the HTTP setup.
 */
package com.baidu.xirang;

import android.content.Context;

import com.baidu.aihome.flutter.push.PushHelper;
import com.baidu.xirang.flutter.XREventServiceStub;
import com.baidu.xirang.flutter.XRFlutterConfig;
import com.baidu.xirang.flutter.update.XRUpdateService;
import com.baidu.xirang.framework.BaseApplication;
import com.baidu.xirang.framework.network.HttpConfig;
import com.baidu.xirang.framework.network.HttpHelper;
import com.baidu.xirang.framework.privacy.PrivacyService;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.util.FlutterHelper;
import com.baidu.xirang.loki.LokiHelper;
import com.baidu.xirang.third.pyramid.PyramidHelper;
import com.baidu.xirang.third.share.ShareHelper;
import com.baidu.xirang.unity.XRUnityServiceStub;
import com.baidu.xirang.utils.ActivityManagerUtil;

/**
 * The companion app's Application: registers each process's services and starts Flutter in the
 * process that shows it.
 */
public class XRApplication extends BaseApplication {

    @Override
    protected void attachBaseContextEvent(Context base) {
        // Each helper is first handed its config object by init, and only then is initConfig
        // called on it; every pair in this class keeps that order.
        PyramidHelper.init(new XRPyramidConfig(this));
        PyramidHelper.initConfig();
        LokiHelper.initConfig(base);
    }

    @Override
    public void onCreateEvent() {
        HttpHelper.init(new HttpConfig(this));
        HttpHelper.initConfig();
        // The type is compared against two process constants only. A value matching neither skips
        // both branches, so no service is registered for that process.
        int processType = ServiceHelper.getCurrentProcessType();
        if (processType == ServiceHelper.PROCESS_UI) {
            LokiHelper.initStatsController();
            ServiceHelper.registerService(ServiceHelper.PROCESS_UI, ServiceHelper.PRIVACY_SERVICE, PrivacyService.class);
            ServiceHelper.registerService(ServiceHelper.PROCESS_UI, ServiceHelper.UNITY_SERVICE, XRUnityServiceStub.class);
            ServiceHelper.registerService(ServiceHelper.PROCESS_UI, ServiceHelper.FEEDBACK_SERVICE, XRFeedbackService.class);
            ServiceHelper.registerService(ServiceHelper.PROCESS_UI, ServiceHelper.PASSPORT_SERVICE, XRPassportService.class);
            ShareHelper.init(new XRShareConfig(this));
            ShareHelper.initConfig();
            // Both branches register this application with ActivityManagerUtil. The Flutter branch
            // does so before push and Flutter are started.
            ActivityManagerUtil.getInstance().register(this);
        } else if (processType == ServiceHelper.PROCESS_FLUTTER) {
            ServiceHelper.registerService(ServiceHelper.PROCESS_FLUTTER, ServiceHelper.EVENT_SERVICE, XREventServiceStub.class);
            ServiceHelper.registerService(ServiceHelper.PROCESS_FLUTTER, ServiceHelper.UPDATE_SERVICE, XRUpdateService.class);
            ActivityManagerUtil.getInstance().register(this);
            PushHelper.init(new XRPushConfig(this));
            PushHelper.initConfig();
            FlutterHelper.init(new XRFlutterConfig(this));
            FlutterHelper.initConfig();
        }
    }
}
