package com.baidu.xirang.loki;

import com.baidu.searchbox.cloudcontrol.processor.DataProcessors;
import com.baidu.searchbox.cloudcontrol.runtime.ICloudControlRegister;
import com.baidu.searchbox.ubcprocessor.UBCCloudControlProcessor;

/**
 * 繁星接入云控，实现ICloudControlRegister接口
 */
public class CloudControlRegister implements ICloudControlRegister {

    /**
     * 注册所有的processor
     *
     * @param dataProcessors caller需要注册所有的processor的地方
     */
    @Override
    public void registerAllProcessors(DataProcessors dataProcessors) {
        // 注册ubc 处理器
        dataProcessors.addProcessor("ubc", new UBCCloudControlProcessor());
    }
}
