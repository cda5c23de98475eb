package com.baidu.aihome.flutter.login;

import com.baidu.xirang.unity.XRWebViewActivity;

/**
 * The account centre's page (the "url" extra), such as deleting the account.
 */
public class XRDelAccountActivity extends XRWebViewActivity {
}
