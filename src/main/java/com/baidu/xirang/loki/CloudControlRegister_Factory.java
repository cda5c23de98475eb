/*
 * Lazily creates and caches a single CloudControlRegister; get is synchronized, so racing first
 * callers all receive the same object.
 */
package com.baidu.xirang.loki;

public class CloudControlRegister_Factory {
    private volatile static CloudControlRegister instance;

    private CloudControlRegister_Factory(){}

    public synchronized static CloudControlRegister get(){
        if (instance == null){
            instance = new CloudControlRegister();
        }
        return  instance;
    }
}
