/*
 * Plain data holder for one audience member, with uid, avatar and contribution value as public
 * boxed fields that toString prints.
 */
package com.yy.minlib.newfake.data;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class NewTPAudienceInfo {
    public Long uid;
    public String avatar;
    public Long contribValue;

    @Override
    public String toString() {
        return "NewTPAudienceInfo{" +
                "uid=" + uid +
                ", avatar='" + avatar + '\'' +
                ", contribValue=" + contribValue +
                '}';
    }
}
