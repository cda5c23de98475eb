/*
 * Lazily builds one shared CommonParamOverlay; the synchronized get keeps concurrent first calls
 * from creating two.
 */
package com.baidu.xirang.loki;

public class CommonParamOverlay_Factory {
    private volatile static CommonParamOverlay instance;

    private CommonParamOverlay_Factory(){}

    public synchronized static CommonParamOverlay get(){
        if (instance == null){
            instance = new CommonParamOverlay();
        }
        return  instance;
    }
}
