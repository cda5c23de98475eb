// Stand-in for the native stack-blur library (com.yy.mobile.stackblur, a JNI blur): blurs in Java
// through glide-transformations' FastBlur.
package com.yy.mobile.stackblur;

import android.graphics.Bitmap;

import jp.wasabeef.glide.transformations.internal.FastBlur;

public class NativeBlurProcess {

    /** A blurred copy, or the bitmap itself blurred when canReuse is true; radius below 1 returns it unchanged. */
    public static Bitmap blur(Bitmap original, float radius, boolean canReuse) {
        int r = Math.round(radius);
        if (original == null || r < 1) {
            return original;
        }
        return FastBlur.blur(original, r, canReuse);
    }
}
