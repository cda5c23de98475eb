/*
 * Parsed contents of a preloaded resource's config.json plus the resource id that locates its
 * directory; the path getters join that directory with file names from config.files.
 */
package com.yy.mobile.ui.streamlight.lightpreload.bean;

import android.text.TextUtils;

import com.yy.mobile.ui.streamlight.lightpreload.PreloadStreamLightUtils;
import com.yy.mobile.util.DontProguardClass;

import java.io.File;

@DontProguardClass
public class Entity {

    /**
     * Filled in by loadEntity after parsing, and the path getters need it to point at the right
     * directory.
     */
    public int resId;

    public Config config;

    public Entity(Config config) {
        this.config = config;
    }

    public String getBgFullPath() {
        if (!hasFilesStruct() || TextUtils.isEmpty(config.files.bg)) {
            return "";
        } else {
            // For resId 7 and bg "a.png" this returns the root directory, then "7", a separator
            // and "a.png"; an absent files block or an empty name gives "" instead.
            return PreloadStreamLightUtils.getResDir(resId) + File.separator + config.files.bg;
        }
    }

    public String getSgFullPath() {
        if (!hasFilesStruct() || TextUtils.isEmpty(config.files.sg)) {
            return "";
        } else {
            return PreloadStreamLightUtils.getResDir(resId) + File.separator + config.files.sg;
        }
    }

    public String getStarFullPath() {
        if (!hasFilesStruct() || TextUtils.isEmpty(config.files.star)) {
            return "";
        } else {
            return PreloadStreamLightUtils.getResDir(resId) + File.separator + config.files.star;
        }
    }

    public boolean hasColorsStruct() {
        return null == config ? false : null != config.colors;
    }

    public boolean hasFilesStruct() {
        return null == config ? false : null != config.files;
    }

}
