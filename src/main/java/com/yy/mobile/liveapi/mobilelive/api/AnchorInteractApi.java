/*
 * Contract for opening anchor interaction views and setting their status.
 */
package com.yy.mobile.liveapi.mobilelive.api;

import android.content.Context;

import com.garvato.core.IBaseCore;

public interface AnchorInteractApi extends IBaseCore {

    void showAnchorInteract(int type, Context context);

    void setInteractStatus(int opened);
}
