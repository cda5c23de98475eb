// Stand-in for the transvod VOD player SDK's sub-process crash callback.
package com.yy.transvod.preference;

import java.util.HashMap;

public interface OnSubprocessCrashListener {
    void onSubprocessCrash(String processInfo, boolean failOver2MainProcess, HashMap<String, String> info);
}
