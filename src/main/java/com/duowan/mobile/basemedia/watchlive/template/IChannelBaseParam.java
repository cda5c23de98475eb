/*
 * Declares a channel parameter contract: setters and getters for template, plugin, level and
 * channel ids, a uid update, and Bundle hooks to merge, apply or build parameters.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;

public interface IChannelBaseParam {


    void setTemplateName(String templateName);

    void setPluginId(String pluginId);

    void setLevel(int level);

    void setChannel(long sid, long ssid);

    void mergeParams(Bundle src);

    void updateUid(long uid);

    void applyParams(Bundle args);

    long getSid();

    long getSsid();

    long getAnchorUid();

    String getTemplateId();

    String getPluginId();

    int getLevel();

    String getPluginName();

    Bundle buildParams(Bundle savedState);
}
