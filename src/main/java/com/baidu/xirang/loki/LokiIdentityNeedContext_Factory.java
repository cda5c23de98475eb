/*
 * Caches one LokiIdentityNeedContext created on first get; synchronization makes concurrent first
 * calls return the same instance.
 */
package com.baidu.xirang.loki;

public class LokiIdentityNeedContext_Factory {
    private volatile static LokiIdentityNeedContext instance;

    private LokiIdentityNeedContext_Factory(){}

    public synchronized static LokiIdentityNeedContext get(){
        if (instance == null){
            instance = new LokiIdentityNeedContext();
        }
        return  instance;
    }
}
