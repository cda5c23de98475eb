/*
 * Gives the bridge access to homepage data. The business string map comes straight from the
 * homepage live core. setSlipParam asks the slip channel core, when one is registered, to request
 * slip channels with 16 and a default SlipParam.
 */
package com.yy.mobile.ui.ylink.bridge;

import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.ylink.bridge.coreapi.HomeApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.slipchannel.ISlipChannelCore;
import com.garvato.core.channel.slipchannel.SlipParam;

import java.util.HashMap;

public class HomeApiImp extends HomeApi {

    @Override
    public HashMap<String, String> getBizMap() {
        return CoreFactory.getCore(IHomepageLiveCore.class).getStringMap();
    }

    @Override
    public void setSlipParam() {
        if (ICoreManagerBase.getCore(ISlipChannelCore.class) != null) {
            ICoreManagerBase.getCore(ISlipChannelCore.class).requestSlipChannels(16, new SlipParam());
        }
    }
}
