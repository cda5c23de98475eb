/*
 * Keeps the caller's map by reference, not a copy, in the public visibilityMap field, keyed by
 * String with Integer values.
 */
package com.garvato.event.profile;

import java.util.HashMap;

public class SetInteractiveExpandBtnVisibilityArgs {
    public HashMap<String, Integer> visibilityMap;

    public SetInteractiveExpandBtnVisibilityArgs(HashMap<String, Integer> showMaps) {
        this.visibilityMap = showMaps;
    }
}
