package com.baidu.xirang.framework.service.shareprefs;

import android.os.IBinder;
import android.os.IInterface;

/**
 * <p/>
 * 提供共享Preference机制的服务接口
 *
 */

interface ISPService extends IInterface {
    /**
     * Both sides must use the same descriptor. The service checks it with enforceInterface, and
     * the helper passes it to queryLocalInterface to find an in-process implementation.
     */
    public static final String DESCRIPTOR = "com.baidu.xirang.framework.service.shareprefs.ISPService";
    /**
     * The proxy and SharedPrefsService.onTransact must agree on these codes. Renumbering them on
     * one side only breaks every call.
     */
    public static final int TRANSACTION_readOption = (IBinder.FIRST_CALL_TRANSACTION + 0);
    public static final int TRANSACTION_writeOption = (IBinder.FIRST_CALL_TRANSACTION + 1);

    /**
     * 读取配置方法
     *
     * @param type        参数类型定义
     * @param prefsName   SharePreferences名称
     * @param key         哪个参数项的key
     * @param default_Obj 默认值
     * @return 从SharePreferences中获取的值
     */
    Object readOption(
            @SPConstants.OptionType int type,
            String prefsName, String key, Object default_Obj);

    /**
     * @param type      参数类型定义
     * @param prefsName SharePreferences名称
     * @param key       哪个参数项的key
     * @param val       参数项的值，可以是任何基本类型
     */
    void writeOption(@SPConstants.OptionType int type,
                     String prefsName, String key, Object val);
}
