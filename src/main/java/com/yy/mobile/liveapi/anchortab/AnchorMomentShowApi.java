/*
 * Abstract API that holds an ISocialPlugin through a setter and getter and exposes a show action.
 */
package com.yy.mobile.liveapi.anchortab;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class AnchorMomentShowApi extends BaseApi {
    public abstract void setSocialPlugin(ISocialPlugin iSocialPlugin);

    public abstract ISocialPlugin getSocialPlugin();

    public abstract void show();
}
