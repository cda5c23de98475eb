/*
 * Core service contract with one operation, sending a share broadcast for an id and a dex path.
 */
package com.yy.mobile.liveapi;

import com.garvato.core.IBaseCore;

public interface IShareBroadcastCore extends IBaseCore {

    void sendShareBroadcast(String id, String dexPath);
}
