package com.yy.mobile.ui.streamlight.lightpreload.bean;

import com.yy.mobile.util.DontProguardClass;

/**
 * The "config" object of a preloaded stream-light resource's config.json: the name colours and
 * the image files of the resource directory. Either may be absent.
 */
@DontProguardClass
public class Config {

    public Colors colors;

    public Files files;
}
