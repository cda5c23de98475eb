/*
 * Holds two effective-hour strings, one for hosts and one for other users. Each is kept in a field
 * and mirrored to CommonPref under its own key. The parse methods set a field, fall back to "24"
 * on empty input, and write the value through to preferences. getEffectiveHour reads a field
 * lazily and loads from preferences, with the same default, while the field is empty.
 */
package com.garvato.core.shieldeffect;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.pref.CommonPref;

public class ShieldEffectConfigData {

    public static final String KEY_SHIELD_EFFECT_ANCHOR_CONFIG_DATA = "KEY_SHIELD_EFFECT_ANCHOR_CONFIG_DATA";
    public static final String KEY_SHIELD_EFFECT_USER_CONFIG_DATA = "KEY_SHIELD_EFFECT_USER_CONFIG_DATA";
    public static final String DEFAULT_EFFECTIVE_HOUR = "24";
    public String userEffectiveHour;
    public String anchorEffectiveHour;

    /**
     * Example: with anchorEffectiveHour null and nothing stored, getEffectiveHour(true) loads and
     * caches "24". Later calls return the cached field without reading preferences.
     */
    public String getEffectiveHour(boolean isHost) {
        if (isHost) {
            if (StringUtils.isEmpty(anchorEffectiveHour)) {
                anchorEffectiveHour = CommonPref.getInstance().getString(KEY_SHIELD_EFFECT_ANCHOR_CONFIG_DATA, DEFAULT_EFFECTIVE_HOUR);
            }
            return anchorEffectiveHour;
        } else {
            if (StringUtils.isEmpty(userEffectiveHour)) {
                userEffectiveHour = CommonPref.getInstance().getString(KEY_SHIELD_EFFECT_USER_CONFIG_DATA, DEFAULT_EFFECTIVE_HOUR);
            }
            return userEffectiveHour;
        }
    }

    public void parseAnchorEffectiveHour(String effectiveHour) {
        if (StringUtils.isEmpty(effectiveHour)) {
            anchorEffectiveHour = DEFAULT_EFFECTIVE_HOUR;
        } else {
            anchorEffectiveHour = effectiveHour;
        }
        // The write happens after the fallback, so an empty input stores "24" rather than an empty
        // string, and a later lazy load returns the same value.
        CommonPref.getInstance().putString(KEY_SHIELD_EFFECT_ANCHOR_CONFIG_DATA, anchorEffectiveHour);
    }

    public void parseEffectiveHour(String effectiveHour) {
        if (StringUtils.isEmpty(effectiveHour)) {
            userEffectiveHour = DEFAULT_EFFECTIVE_HOUR;
        } else {
            userEffectiveHour = effectiveHour;
        }
        CommonPref.getInstance().putString(KEY_SHIELD_EFFECT_USER_CONFIG_DATA, userEffectiveHour);
    }

    @Override
    public String toString() {
        return "ShieldEffectConfigData{" + "userEffectiveHour=" + userEffectiveHour + "anchorEffectiveHour=" + anchorEffectiveHour + "}";
    }
}
