package com.garvato.core.preload;

/**
 * Holds the deep-link info ("dlInfo") that CommonParamUtil.addDlInfo adds to requests. Nothing in
 * this tree fills it yet, so it stays null until the code that receives the link sets it.
 */
public class PreloadStore {

    public static String dlInfo;

    public static String getDlInfo() {
        return dlInfo;
    }
}
