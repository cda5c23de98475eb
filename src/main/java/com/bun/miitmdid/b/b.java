/*
 * Holds the state of one request for a builder-style API whose configuring, sending and reading
 * methods all run in native code. That state is a context, a target string, a method defaulting to
 * GET, three string maps, a tag object and a completion callback. Results travel in b_2, which
 * bundles a body, an error and a status code.
 */
package com.bun.miitmdid.b;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class b {
  public AsyncTask j;
  public Context c = null;
  public String b = null;
  /**
   * Starts as "GET" rather than null; the three maps below also start empty, not null.
   */
  public String i = "GET";
  public Map<String, String> f = new HashMap<>();
  public Map<String, String> g = new HashMap<>();
  public Map<String, String> h = new HashMap<>();
  public Object e = null;
  public a_2 d = null;
  public static boolean a;

  static class b_2 {
    public String a;
    public Exception c;
    public int b;

    /**
     * Parameters are stored out of letter order: body goes to a, error to c, code to b.
     */
    public b_2(String body, Exception error, int code) {
      this.a = body;
      this.c = error;
      this.b = code;
    }

    public static native Exception a(b_2 response);

    public static native int b(b_2 response);

    public static native String c(b_2 response);
  }

  public interface a_2 {
    void a(Exception error, int code, String body);
  }

  public b(Context context) {
    this.c = context;
  }

  public static native b a(Context context);

  public static native void b(String message);

  public native b a();

  public native b a(String url);

  public native b a(String name, String value);

  public native b a(Map<String, String> headers);

  public native b a(Object tag);

  public native b a(a_2 callback);

  private native String b();

  private native void a(HttpURLConnection connection);

  public static native String a(b request);

  public static native a_2 d(b request);

  public static native b_2 b(b request);

  private native b_2 c();

  private native b_2 d();

  public static native b_2 c(b request);
}
