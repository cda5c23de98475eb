package com.baidu.xirang.flutter.update;

/**
 * The app's update service in the Flutter process.
 */
public class XRUpdateService extends BaseUpdateService {

    public XRUpdateService() {
        initConfig("xirang", "0", "xirang");
    }
}
