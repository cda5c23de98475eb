package com.baidu.xirang.flutter;

import com.baidu.xirang.framework.service.BaseServiceProvider;

/**
 * Android服务提供
 */
public class XRFlutterServiceProvider extends BaseServiceProvider {

}
