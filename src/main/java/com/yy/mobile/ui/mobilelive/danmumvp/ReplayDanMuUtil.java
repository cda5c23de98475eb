/*
 * Lazily creates a singleton of the base danmu util whose only override is the preference key name
 * used for the replay danmu enabled setting.
 */
package com.yy.mobile.ui.mobilelive.danmumvp;

import com.yy.mobile.ui.danmu.BasicDanMuUtil;

public class ReplayDanMuUtil extends BasicDanMuUtil{
    public static ReplayDanMuUtil instance;

    public static ReplayDanMuUtil getInstance(){
        if (instance == null){
            synchronized (ReplayDanMuUtil.class){
                // Checked again inside the lock, so threads that both pass the first check create
                // just one instance.
                if (instance == null){
                    instance = new ReplayDanMuUtil();
                }
            }
        }
        return instance;
    }

    @Override
    public String getDanmu_enabledString() {
        return "shareed_pref_name_replay_danmu_enabled";
    }
}
