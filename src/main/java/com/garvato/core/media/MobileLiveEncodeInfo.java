/*
 * Holds an integer encode id and a parameter string, with a nested class of four integer encode
 * type constants; toString prints both fields, showing a null param as null.
 */
package com.garvato.core.media;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class MobileLiveEncodeInfo {

    public int encodeId;
    public String param;

    public static class EncodeType {

        public static final int TYPE_NORMAL = 200;
        public static final int TYPE_HIGH = 201;
        public static final int TYPE_SUPER = 220;
        public static final int TYPE_ORIGINAL = 221;
    }

    @Override
    public String toString() {
        return "MobileLiveEncodeInfo{" +
                "encodeId=" + encodeId +
                ", param=" + param +
                '}';
    }
}
