package com.baidu.xirang.ui;

/**
 * Base of the app's plain pages: title bar, status bar and click handling come from
 * AbstractFragmentActivity.
 */
public class BaseActivity extends AbstractFragmentActivity {
}
