/*
 * Keeps process-wide static state for a class whose methods all run in native code: a context, a
 * flag, an instance of its own type, three c references, a handler thread with its handler, and
 * four strings.
 */
package com.bun.miitmdid.supplier.g.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class b {

    public static Context a;
    public static boolean b;
    public static b c;
    public static a_2 d;
    public static c e;
    public static c f;
    public static c g;
    public static HandlerThread i;
    public static Handler j;
    public static String k;
    public static String l;
    public static String m;
    public static String n;
    /**
     * Only this static field gets a value at class load; every other one starts null or false
     * until assigned.
     */
    public static Object h = new Object();

    public native boolean a();

    public native String b();

    public static native b a(Context context);

    public native String a(String key);

    public native String b(String key);

    public static native String a(String id, String key);

    private native void b(int code, String message);

    public static native void c();

    public static native Object e();

    public static native void f();

    public static native void a(Context context, int type, String result);

    public native void a(int code, String message);

    public static native String c(String key);

    public static native a_2 d();
}
