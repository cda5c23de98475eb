/*
 * Contract for building A/B-test URLs and sharing with channel and signaling context.
 */
package com.yy.mobile.liveapi.mobilelive.api;

import com.yy.mobile.share.BasePlatform;
import com.garvato.core.IBaseCore;

public interface AbTestApi extends IBaseCore {

    String buildUrl(String baseUrl, String abtestId, String token);

    void share(BasePlatform.ShareParams shareParams, Long ylinkId, Long channelTopId, Long channelUid, Long subSid,
               String signalingToken);
}
