/*
 * Abstract mic API that maps mic users by id and gives the drawable for a mic number.
 */
package com.yy.mobile.liveapi.mic;

import android.graphics.drawable.Drawable;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;
import com.garvato.core.user.UserInfo;

import java.util.Map;

public abstract class IMicApi extends BaseApi {

    public abstract Map<Long, UserInfo> getMicUsers();
    public abstract Drawable getMicDrawable(long micNumber);

}
