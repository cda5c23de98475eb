package com.yy.mobile.gift.argift;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the OrangeFilter effect files (".ofeffect", e.g. "effect0.ofeffect") of an unpacked AR
 * gift directory.
 */
public class AREffectFilter implements FileFilter {

    public static final String EFFECT_SUFFIX = ".ofeffect";

    @Override
    public boolean accept(File file) {
        return file != null && file.isFile() && file.getName().endsWith(EFFECT_SUFFIX);
    }
}
