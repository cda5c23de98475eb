/*
 * Keeps the plugin report configuration available through Publess. The constructor starts a pull
 * of PlugHiidoConfigData, logging each value received and sending errors to RxUtils' error
 * consumer under TAG. getConfigData reads whatever data Publess currently holds for that class.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter;

import com.example.configcenter.Publess;
import com.yy.mobile.plugin.livebasebiz.plugincenter.config.IPlugHiidoCore;
import com.yy.mobile.plugin.livebasebiz.plugincenter.config.PlugHiidoConfigData;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

import io.reactivex.functions.Consumer;

public class PlugHiidoCoreImpl extends AbstractBaseCore implements IPlugHiidoCore {
    public static final String TAG = "PlugHiidoCoreImpl";


   public  PlugHiidoCoreImpl (){
        subscribeConfig();
   }

    //获取总数据源
    private void subscribeConfig (){
        Publess.of(PlugHiidoConfigData.class)
                .pull().subscribe(new Consumer<PlugHiidoConfigData>() {
            @Override
            public void accept(PlugHiidoConfigData data) throws Exception {
                MLog.info("PlugHiidoCoreImp","onUpdate: " + data);
            }
        },RxUtils.errorConsumer(TAG));
    }

    @Override
    public PlugHiidoConfigData getConfigData() {
        return Publess.of(PlugHiidoConfigData.class).getData();
    }
}
