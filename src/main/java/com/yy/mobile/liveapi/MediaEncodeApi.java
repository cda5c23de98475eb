/*
 * Abstract API that exposes one value, the media encode profile as a string.
 */
package com.yy.mobile.liveapi;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class MediaEncodeApi extends BaseApi {

    public abstract String getEncodeProfile();
}
