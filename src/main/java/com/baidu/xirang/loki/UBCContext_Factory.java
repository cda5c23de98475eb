/*
 * Returns one lazily created UBCContext, shared by all callers through a synchronized get.
 */
package com.baidu.xirang.loki;

public class UBCContext_Factory {
    private volatile static UBCContext instance;

    private UBCContext_Factory(){}

    public synchronized static UBCContext get(){
        if (instance == null){
            instance = new UBCContext();
        }
        return  instance;
    }
}
