/*
 * Contract that ServiceHelper delegates to for registering, fetching and removing named binders
 * for each process type.
 */
package com.baidu.xirang.framework.service;

import android.os.Binder;
import android.os.IBinder;

interface ISvcHelper {

    void registerService(int processType, String name, Class<? extends Binder> cls);

    IBinder getService(int processType, String name);

    void removeService(int processType, String name);
}
