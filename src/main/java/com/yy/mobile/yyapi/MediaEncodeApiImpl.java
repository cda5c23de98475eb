/*
 * Returns the multiUserLianmai field of the MobileLiveConfigData config that Publess supplies, as
 * the encode profile.
 */
package com.yy.mobile.yyapi;

import com.example.configcenter.Publess;
import com.yy.mobile.liveapi.MediaEncodeApi;
import com.yy.mobile.livebizwrapper.config.MobileLiveConfigData;

public class MediaEncodeApiImpl extends MediaEncodeApi {
    @Override
    public String getEncodeProfile() {
        return Publess.of(MobileLiveConfigData.class).getData().multiUserLianmai;
    }
}
