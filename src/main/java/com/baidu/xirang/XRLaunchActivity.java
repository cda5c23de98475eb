package com.baidu.xirang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.xirang.flutter.FlutterUtil;

/**
 * Launcher entry: opens the Flutter home page, handing on a launch scheme (intent data) as
 * "extra_data", then closes.
 */
public class XRLaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = FlutterUtil.getPageIntent(this, Intent.ACTION_MAIN);
        Uri data = getIntent().getData();
        if (data != null) {
            intent.putExtra("extra_data", data.toString());
        }
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
