package com.yy.mobile.ui.streamlight.lightpreload.bean;

import com.yy.mobile.util.DontProguardClass;

/**
 * File names, relative to the resource directory, of a stream light's background, sg and star
 * images.
 */
@DontProguardClass
public class Files {

    public String bg;

    public String sg;

    public String star;
}
