// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

import android.content.Context;

public class ThunderEngineConfig {
    public Context context;
    public String appId;
    public long sceneId;
    public int areaType;
    public int serverDomain;
    public int switchAppIdAction;
    public ThunderEventHandler handler;
}
