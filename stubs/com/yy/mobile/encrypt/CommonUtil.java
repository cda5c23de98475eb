// Stand-in for the JNI class of the native library "yyencrypt" (not shipped): the keys live in the library.
package com.yy.mobile.encrypt;

public class CommonUtil {

    public static native String getDefaultAESKey();

    public static native String getTaltetiaAESKey();

    public static native String getStringFogKey();

    public static native String getDESKey();

    public static native String getDES3Key();
}
