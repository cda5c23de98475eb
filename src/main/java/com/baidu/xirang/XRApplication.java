package com.baidu.xirang;

import com.baidu.xirang.flutter.XREventServiceStub;
import com.baidu.xirang.flutter.XRFlutterConfig;
import com.baidu.xirang.framework.BaseApplication;
import com.baidu.xirang.framework.network.HttpConfig;
import com.baidu.xirang.framework.network.HttpHelper;
import com.baidu.xirang.framework.privacy.PrivacyService;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.util.FlutterHelper;
import com.baidu.xirang.unity.XRUnityServiceStub;
import com.baidu.xirang.utils.ActivityManagerUtil;

/**
 * The companion app's Application: registers each process's services and starts Flutter in the
 * process that shows it.
 */
public class XRApplication extends BaseApplication {

    @Override
    public void onCreateEvent() {
        HttpHelper.init(new HttpConfig(this));
        HttpHelper.initConfig();
        int processType = ServiceHelper.getCurrentProcessType();
        if (processType == ServiceHelper.PROCESS_UI) {
            ServiceHelper.registerService(ServiceHelper.PROCESS_UI, ServiceHelper.PRIVACY_SERVICE, PrivacyService.class);
            ServiceHelper.registerService(ServiceHelper.PROCESS_UI, ServiceHelper.UNITY_SERVICE, XRUnityServiceStub.class);
            ActivityManagerUtil.getInstance().register(this);
        } else if (processType == ServiceHelper.PROCESS_FLUTTER) {
            ServiceHelper.registerService(ServiceHelper.PROCESS_FLUTTER, ServiceHelper.EVENT_SERVICE, XREventServiceStub.class);
            ActivityManagerUtil.getInstance().register(this);
            FlutterHelper.init(new XRFlutterConfig(this));
            FlutterHelper.initConfig();
        }
    }
}
