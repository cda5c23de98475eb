package com.baidu.xirang;

import com.baidu.xirang.framework.service.BaseServiceProvider;

/**
 * Hands the main process's services to the other processes.
 */
public class XRServiceProvider extends BaseServiceProvider {
}
