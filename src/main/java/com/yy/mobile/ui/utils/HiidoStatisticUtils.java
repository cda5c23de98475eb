/*
 * Sends a statistics event tagged with the current login uid through IHiidoStatisticCore, with or
 * without extra properties.
 */
package com.yy.mobile.ui.utils;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.yy.hiidostatis.defs.obj.Property;

import java.io.Serializable;

/**
 * <p> Hiido统计上报工具类 </p>
 *
 */
public class HiidoStatisticUtils {


    public static void reportEvent(final String identity,
                                   final String functionId,
                                   Serializable serializable) {
        // A non-null argument is cast to Property, so any other Serializable type throws
        // ClassCastException. Null selects the overload without properties.
        if(serializable!=null){
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), identity, functionId, (Property) serializable);
        }else {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), identity, functionId);
        }
    }

}
