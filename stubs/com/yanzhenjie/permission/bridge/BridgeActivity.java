// Stands in for the AndPermission library's bridge activity, from which it asks for permissions; the stand-in asks from none.
package com.yanzhenjie.permission.bridge;

import android.app.Activity;

public class BridgeActivity extends Activity {
}
