/*
 * Implements AbTestApi as an AbstractBaseCore: share performs no action for any arguments, and
 * buildUrl returns null whatever url, sid and share values it gets.
 */
package com.yy.mobile.yyapi;

import com.yy.mobile.liveapi.mobilelive.api.AbTestApi;
import com.yy.mobile.share.BasePlatform;
import com.garvato.core.AbstractBaseCore;

public class AbTestApiImpl extends AbstractBaseCore implements AbTestApi {

    @Override
    public void share(BasePlatform.ShareParams shareParams, Long topSid, Long subSid, Long userId, Long audio, String token) {

    }

    @Override
    public String buildUrl(String url, String sid, String share) {
        return null;
    }
}
