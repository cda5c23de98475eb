/*
 * Holds one lazily created AperfOverlayContext; the synchronized get makes concurrent first calls
 * share a single instance.
 */
package com.baidu.xirang.loki;

public class AperfOverlayContext_Factory {
    private volatile static AperfOverlayContext instance;

    private AperfOverlayContext_Factory(){}

    public synchronized static AperfOverlayContext get(){
        if (instance == null){
            instance = new AperfOverlayContext();
        }
        return  instance;
    }
}
