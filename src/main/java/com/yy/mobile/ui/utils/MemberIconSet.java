/*
 * Maps a numeric member identity level and a sex flag to an icon drawable resource id, then loads
 * that drawable through the application context. getIdentityDrawable chains the two steps and only
 * loads when a resource id was found, so unknown identities give null instead of a failed resource
 * lookup.
 */
package com.yy.mobile.ui.utils;

import android.graphics.drawable.Drawable;

import com.yy.mobile.config.BasicConfig;
import com.yy.union.builtin.R;

public class MemberIconSet {
    /**
     * A true sex flag picks the male variant and false picks the female one. Levels 20 and 50
     * share the gray icons, and 400 and 1000 share the same pair. Any unlisted level returns 0,
     * which callers treat as "no icon".
     */
    public static int getIdentityIconRes(int identity, boolean sex) {
        switch (identity) {
            case 20:
                return sex ? R.drawable.icon_identity_male_gray : R.drawable.icon_identity_female_gray;
            case 25:
                return sex ? R.drawable.icon_identity_male_u : R.drawable.icon_identity_female_u;
            case 50:
                return sex ? R.drawable.icon_identity_male_gray : R.drawable.icon_identity_female_gray;
            case 66:
                return sex ? R.drawable.icon_identity_male_g : R.drawable.icon_identity_female_g;
            case 88:
                return sex ? R.drawable.icon_identity_male_vip : R.drawable.icon_identity_female_vip;
            case 100:
                return sex ? R.drawable.icon_identity_male_r : R.drawable.icon_identity_female_r;
            case 150:
                return sex ? R.drawable.cmanager_m : R.drawable.cmanager_w;
            case 175:
                return sex ? R.drawable.icon_identity_male_ca : R.drawable.icon_identity_female_ca;
            case 200:
                return sex ? R.drawable.lr_mananger_m : R.drawable.mananger_w;
            case 230:
                return sex ? R.drawable.vice_owner_m : R.drawable.vice_owner_w;
            case 255:
                return sex ? R.drawable.owner_m : R.drawable.owner_w;
            case 300:
                return sex ? R.drawable.icon_identity_male_kefu : R.drawable.icon_identity_female_kefu;
            case 400:
            case 1000:
                return sex ? R.drawable.sa_m : R.drawable.sa_w;
            default:
                return 0;
        }
    }

    public static Drawable getIdentityDrawable(int identity, boolean sex) {
        int iconRes = getIdentityIconRes(identity, sex);
        if (iconRes != 0) {
            return loadDrawable(iconRes);
        }
        return null;
    }

    /**
     * Loads from the application context held by BasicConfig, without a theme. An id of 0 or one
     * that does not exist makes Resources throw NotFoundException, which is why
     * getIdentityDrawable checks for 0 first.
     */
    public static Drawable loadDrawable(int resId) {
        return BasicConfig.getInstance().getAppContext().getResources().getDrawable(resId);
    }

}
