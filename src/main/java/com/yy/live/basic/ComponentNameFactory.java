/*
 * Maps each component class name to a display label. The keys repeat the strings in
 * ComponentNameCollection as literals, so both must be edited together.
 */
package com.yy.live.basic;

import java.util.LinkedHashMap;

public final class ComponentNameFactory {

    public static LinkedHashMap<String, String> getComponentTemplateNames(){
        // LinkedHashMap keeps insertion order, so callers iterating it see templates in the order
        // put here; every call builds a new map.
        LinkedHashMap<String, String> templateNames = new LinkedHashMap<>();
        templateNames.put("com.yy.mobile.ui.mobilelive.replay.uicore.ReplayLiveComponent", "回放模板");
        templateNames.put("com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveNewGiftStream", "开播端模板");
        templateNames.put("com.yy.ceremony.YearCeremonyLiveComponent", "年度盛典营收模板");
        templateNames.put("com.yy.live.livetemplate.LiveComponent", "营收模板");
        templateNames.put("com.yy.social.ui.NoFaceComponent", "交友及语言模板");
        templateNames.put("com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveBasicInfoComponent", "开播端模板2");
        return templateNames;
    }



}
