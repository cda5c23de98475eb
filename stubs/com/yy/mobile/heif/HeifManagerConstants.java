// Stand-in for the HEIF decoder library's constants (com.yy.mobile.heif, not shipped).
package com.yy.mobile.heif;

import com.bumptech.glide.load.Option;

import java.util.Arrays;
import java.util.List;

public class HeifManagerConstants {
    /** Glide option carrying the requested URL to the HEIF decoder. */
    public static final Option<String> OPTION_URL = Option.memory("com.yy.mobile.heif.url");

    /** URL fragments that mark an image as HEIF. */
    public static final List<String> HEIF_FORMAT_MARKERS = Arrays.asList("format=heif", "format,heif", ".heif", ".heic");
}
