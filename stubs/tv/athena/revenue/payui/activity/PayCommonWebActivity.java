// Stand-in for the revenue pay kit (billing, outside code): the kit's web cashier screen (never started: no revenue server).
package tv.athena.revenue.payui.activity;

import android.app.Activity;

public class PayCommonWebActivity extends Activity {
}
