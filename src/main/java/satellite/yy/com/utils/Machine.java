package satellite.yy.com.utils;

import android.content.Context;

/** Holds the application context Satellite was started with. */
public class Machine {
    public static Context context;

    public static void init(Context context) {
        Machine.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
