/*
 * Subclass of ForegroundAssistService whose only change is to return its tag from a public field.
 */
package com.garvato.core.forebackground;

import com.yy.mobile.serviceforeground.ForegroundAssistService;

public class HelpForegroundAssistService extends ForegroundAssistService {
    public String serviceTag = "HelpForegroundAssistService";

    @Override
    public String getTag() {
        return serviceTag;
    }
}
