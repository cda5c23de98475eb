/*
 * Declares a handler type whose factory, string query and three JSONObject checks run in native
 * code. Each instance creates its own a_3, which only groups three references.
 */
package com.bun.miitmdid.a;

import android.content.Context;

import com.bun.miitmdid.a.a.c;

import org.json.JSONObject;

public class a_2 implements b {

    public a_3 a = new a_3();

    public static native a_2 a(Context context);

    @Override
    public native String a();

    public static native boolean a(a_2 handler, JSONObject detail);

    public static native boolean b(a_2 handler, JSONObject detail);

    public static native boolean c(a_2 handler, JSONObject detail);

    public class a_3 {
        public com.bun.miitmdid.a.a.a_2 a;
        public com.bun.miitmdid.a.a.b b;
        public c c;
    }
}
