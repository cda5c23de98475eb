/*
 * Lazily creates a single UBCExternalParamsContext; get is synchronized, so two first callers
 * cannot build separate instances.
 */
package com.baidu.xirang.loki;

public class UBCExternalParamsContext_Factory {
    private volatile static UBCExternalParamsContext instance;

    private UBCExternalParamsContext_Factory(){}

    public synchronized static UBCExternalParamsContext get(){
        if (instance == null){
            instance = new UBCExternalParamsContext();
        }
        return  instance;
    }
}
