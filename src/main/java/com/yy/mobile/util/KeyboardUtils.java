/*
 * Hides the soft keyboard for the window containing the given view, using the input method service
 * obtained from the application context in BasicConfig.
 */
package com.yy.mobile.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yy.mobile.config.BasicConfig;

public class KeyboardUtils {
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) BasicConfig.getInstance().getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }
}
