/*
 * Bridges front-end focus and blur requests for inline input widgets to native keyboard handling,
 * and streams keyboard events back to the page through one stored callback name. focus() records
 * the component's geometry and options, registers the system-keyboard listener with
 * InlineInputV2Controller, and then either simulates a tap on the input (autofocus), reports an
 * already open system keyboard, or posts a custom keyboard. blur() scrolls the page back and hides
 * the custom keyboard and confirm bar. The three listener fields report events through mCallback
 * and the flags from the latest focus(), so focus() must run first.
 */
package com.baidu.swan.apps.inlinewidgetv2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchbox.unitedscheme.SchemeConfig;
import com.baidu.searchbox.unitedscheme.core.R;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.inlinewidget.input.keyboard.InlineKeyboardPopupWindow;
import com.baidu.swan.apps.inlinewidgetv2.input.InlineInputV2Controller;
import com.baidu.swan.apps.inlinewidgetv2.textarea.InlineTextareaV2Controller;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.publisher.utils.SoftInputUtil;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.webkit.sdk.WebView;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API module whose focus and blur handlers keep per-focus state in instance fields. The keyboard
 * listeners read those fields later, so each new focus() replaces the callback, component id and
 * confirm-bar flag for all later events.
 */
public class InlineWidgetV2Api extends SwanBaseApi {
    private static final String TAG = "InlineWidgetV2Api";

    private static final int DEF_HEIGHT = 0;

    private static final String KEYBOARD_TYPE_TEXT = "text";

    private static final String KEY_COMPONENT_ID = "componentId";
    private static final String KEY_INPUT_HEIGHT = "height";
    private static final String KEY_CURSOR_SPACING = "cursorSpacing";
    private static final String KEY_TYPE = "type";
    private static final String KEY_ADJUST_POSITION = "adjustPosition";
    private static final String KEY_AUTO_FOCUS = "autofocus";
    private static final String KEY_SHOW_CONFIRM_BAR = "showConfirmBar";

    /**
     * Position fields are read in dp from the "position" object and converted to pixels with dp2px
     * before use.
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_POSITION_TOP = "top";
    private static final String KEY_POSITION_LEFT = "left";
    private static final String KEY_POSITION_OFFSETTOP = "offsetTop";
    private static final String KEY_POSITION_WIDTH = "width";

    private static final String KEY_CONFIRM_TYPE = "confirmType";
    /**
     * Values sent under "eventName" in callback data so the page can tell keyboard show, hide,
     * custom input and confirm events apart.
     */
    private static final String KEYBOARD_ON_KEYBOARD_SHOW_EVENT = "showKeyboard";
    private static final String KEYBOARD_ON_KEYBOARD_HIDE_EVENT = "hideKeyboard";
    private static final String KEYBOARD_ON_INPUT_EVENT = "customInput";

    private static final String KEYBOARD_ON_CONFIRMBAR_CLICK_EVENT = "confirm";

    private static final String CALLBACK_DATA_TYPE_EVENT_NAME = "eventName";
    private static final String CALLBACK_DATA_TYPE_KEYBOARD_HEIGHT = "keyboardHeight";
    private static final String CALLBACK_DATA_TYPE_TYPE = "type";
    private static final String CALLBACK_DATA_TYPE_VALUE = "value";

    private static final String CALLBACK_DATA_INPUT_TYPE_DELETE = "delete";
    private static final String CALLBACK_DATA_INPUT_TYPE_INPUT = "input";
    private static final String CALLBACK_TAG = "【KeyboardCallback】";

    private static final String ACTION_FOCUS = "focus";
    private static final String ACTION_BLUR = "blur";
    private static final String ACTION_FOCUS_WEBVIEW = "focusWebview";

    private static final String WHITELIST_FOCUS = "swanAPI/" + ACTION_FOCUS;
    private static final String WHITELIST_BLUR = "swanAPI/" + ACTION_BLUR;

    private static final String WHITELIST_FOCUS_WEBVIEW = "swanAPI/focusWebview";

    /**
     * Resolved once, when the class is initialised, from the scheme module's string resources and
     * reused as the message of every success callback.
     */
    private static final String CALLBACK_MESSAGE_SUCCESS =
            SchemeConfig.getAppContext().getString(R.string.united_scheme_err_message_ok);

    /**
     * Created lazily on the main looper of mContext, which focus() sets, so posted taps and focus
     * requests run on the UI thread.
     */
    private Handler mKeyboardHandler;
    /**
     * Callback name from the "cb" parameter of the latest focus(); every listener below delivers
     * its event to it.
     */
    private String mCallback;
    private String mSlaveId;
    private String mComponentId;

    private boolean mShowConfirmBar;

    /**
     * Set by blur() when the page itself hides an open custom keyboard, so the resulting
     * onKeyboardHide does not echo a hideKeyboard event back to the page.
     */
    private boolean mFETriggerBlur;
    private int mInputHeight;
    private int mCursorSpacing;
    private int mKeyboardHeight;

    private Context mContext;
    private SwanAppFragment mFragment;

    public InlineWidgetV2Api(ISwanApiContext context) {
        super(context);
    }

    @Override
    protected String getApiModule() {
        return "NewInlineWidget";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Returns 1001 when the app or activity is missing and 202 when "cb" or "position" is missing;
     * those checks run before any field changes. Otherwise it stores state and returns code 0
     * right away, while keyboard events arrive later through the callback.
     */
    public SwanApiResult focus(JSONObject params) {
        SwanApp app = SwanApp.get();
        if (app == null) {
            return new SwanApiResult(1001, "swan app is null");
        }
        Swan currentSwan = Swan.get();
        Activity activity = currentSwan.getActivity();
        if (activity == null) {
            return new SwanApiResult(1001, "swan app activity is null");
        }

        mCallback = params.optString("cb");
        if (TextUtils.isEmpty(mCallback)) {
            SwanAppLog.e(TAG, "callback is null");
            return new SwanApiResult(202, "callback is null");
        }

        JSONObject position = params.optJSONObject(KEY_POSITION);
        if (position == null) {
            return new SwanApiResult(202, "position is null");
        }

        int top = SwanAppUIUtils.dp2px((float)position.optDouble(KEY_POSITION_TOP));
        int left = SwanAppUIUtils.dp2px((float)position.optDouble(KEY_POSITION_LEFT));
        int width = SwanAppUIUtils.dp2px((float)position.optDouble(KEY_POSITION_WIDTH));
        mInputHeight = SwanAppUIUtils.dp2px((float)position.optDouble(KEY_INPUT_HEIGHT));
        // Unlike the position values, cursorSpacing is read with optInt, so a fractional dp value
        // is truncated before conversion.
        mCursorSpacing = SwanAppUIUtils.dp2px(params.optInt(KEY_CURSOR_SPACING));
        mComponentId = params.optString(KEY_COMPONENT_ID);

        // A missing "type" counts as the system text keyboard, and any other value selects a
        // custom keyboard.
        String keyboardType = params.optString(KEY_TYPE, KEYBOARD_TYPE_TEXT);

        boolean adjustPosition = params.optBoolean(KEY_ADJUST_POSITION);
        boolean autoFocus = params.optBoolean(KEY_AUTO_FOCUS);

        mShowConfirmBar = params.optBoolean(KEY_SHOW_CONFIRM_BAR);

        mSlaveId = SwanAppController.getInstance().getSlaveWebViewId();

        mContext = SwanAppRuntime.getAppContext();

        mFragment = InlineInputV2Controller.getInstance().getCurrentFragment();

        // Registers mSystemKeyboardListener so later system keyboard show and hide events reach
        // this object's callback and confirm-bar logic.
        InlineInputV2Controller.getInstance()
                .setComponentInfo(top, mInputHeight, mCursorSpacing, keyboardType, mSystemKeyboardListener,
                        adjustPosition, mShowConfirmBar);

        // With autofocus, a tap is synthesized at the input's centre in screen pixels so that the
        // web view itself gives it focus.
        if (autoFocus) {
            int statusBarHeight = SoftInputUtil.getStatusBarHeight(mContext);

            Resources resources = activity.getResources();
            int actionBarHeight = resources.getDimensionPixelOffset(
                    com.baidu.swan.apps.R.dimen.aiapps_normal_base_action_bar_height);

            // screen coordinates of the input's center
            float x = left + width / 2;
            // Integer division on width and height: left=100, width=301, top=200, height=41 gives
            // x=250, y=220; without a custom navigation style, a 60 px status bar and a 150 px
            // action bar move y to 430.
            float y = mInputHeight / 2 + top;
            if (!mFragment.isEnableNaviStyleCustom()) {
                y += statusBarHeight + actionBarHeight;
            }
            // An input whose top is below the visible web view height would be off screen, so the
            // tap instead uses offsetTop, which the page supplies for that case.
            if (top < mFragment.getWebViewContainer().getHeight()) {
                click(x, y);
            } else {
                y = mInputHeight / 2 + SwanAppUIUtils.dp2px((float)position.optDouble(KEY_POSITION_OFFSETTOP));
                if (!mFragment.isEnableNaviStyleCustom()) {
                    y += statusBarHeight + actionBarHeight;
                }
                click(x, y);
            }
        } else {
            if (TextUtils.equals(keyboardType, KEYBOARD_TYPE_TEXT)) {
                // Without autofocus, a system keyboard that is already open produces no new show
                // event, so the current height is reported to the page at once.
                if (InlineInputV2Controller.getInstance().hasShowSystemKeyboard()) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put(CALLBACK_DATA_TYPE_EVENT_NAME, KEYBOARD_ON_KEYBOARD_SHOW_EVENT);
                        data.put(CALLBACK_DATA_TYPE_KEYBOARD_HEIGHT,
                                InlineInputV2Controller.getInstance().getSystemKeyboardHeight());
                    } catch (JSONException e) {
                    }
                    invokeCallback(mCallback, new SwanApiResult(0, CALLBACK_MESSAGE_SUCCESS, data));
                }
            } else {
                // Custom keyboard types are shown by the controller, which calls
                // mCustomKeyboardListener for typed text, deletes and show or hide.
                InlineInputV2Controller.getInstance().postShowCustomKeyboard(keyboardType, mCustomKeyboardListener);

                // The custom keyboard height is a fixed dimen, not a measured value; it is passed
                // with top, height and cursor spacing so the controller can scroll the page up.
                if (adjustPosition) {
                    mKeyboardHeight = activity.getResources()
                            .getDimensionPixelOffset(com.baidu.swan.apps.R.dimen.aiapps_keyboard_total_height);

                    InlineInputV2Controller.getInstance()
                            .postScrollUpWhenKeyboardShow(top, mInputHeight, mKeyboardHeight, mCursorSpacing);
                }
            }
        }
        return new SwanApiResult(0);
    }

    /**
     * Always posts the scroll-back, even when no keyboard was shown; the "type" here has no
     * default, so a missing type is treated as a custom keyboard.
     */
    public SwanApiResult blur(JSONObject params) {
        SwanApp app = SwanApp.get();
        if (app == null) {
            return new SwanApiResult(1001, "swan app is null");
        }
        String keyboardType = params.optString(KEY_TYPE);
        InlineInputV2Controller.getInstance().postScrollBackWhenKeyboardHide();

        if (!TextUtils.equals(keyboardType, KEYBOARD_TYPE_TEXT)) {
            if (InlineInputV2Controller.getInstance().hasShowCustomKeyboard()) {
                // Only marked when a custom keyboard is actually visible; otherwise no hide event
                // is expected, and a stale flag would swallow the next real hide.
                mFETriggerBlur = true;
            }
            InlineInputV2Controller.getInstance().postHideCustomKeyboard();
        }
        // Uses mShowConfirmBar from the latest focus(), not from the blur parameters.
        if (mShowConfirmBar) {
            InlineTextareaV2Controller.getInstance().postHideConfirmBar();
        }
        return new SwanApiResult(0);
    }

    /**
     * Simulates a screen tap by running the shell "input tap" command on the handler thread; only
     * IOException is caught and printed, and the process is not waited on.
     */
    private void click(final float x, final float y) {
        if (mKeyboardHandler == null) {
            mKeyboardHandler = new Handler(mContext.getMainLooper());
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String cmd = "input tap " + x + " " + y;
                try {
                    Process process = Runtime.getRuntime().exec(cmd);
                    // Closes all three process streams at once, since the command's output is not
                    // read.
                    process.getOutputStream().close();
                    process.getInputStream().close();
                    process.getErrorStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        mKeyboardHandler.post(runnable);
    }

    /**
     * Posts work that focuses the current web view and opens the soft keyboard for it; nothing
     * happens while no fragment has been stored by focus().
     */
    private void autoFocusWebview() {
        if (mFragment != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    WebView webView =
                            (WebView)(mFragment.getCurrentWebViewManager().getWebView().getCurrentWebView());
                    if (!webView.hasFocus()) {
                        webView.requestFocus();
                    }

                    InputMethodManager inputMethodManager =
                            (InputMethodManager)webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    try {
                        // focusIn is looked up by reflection; if the method is missing, the call
                        // is skipped without a log and showSoftInput still runs.
                        inputMethodManager.getClass().getMethod("focusIn", View.class)
                                .invoke(inputMethodManager, webView);
                    } catch (NoSuchMethodException e) {
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    inputMethodManager.showSoftInput(webView, 0);
                }
            };
            if (mKeyboardHandler == null) {
                mKeyboardHandler = new Handler(mContext.getMainLooper());
            }
            mKeyboardHandler.post(runnable);
        }
    }

    /**
     * Turns custom keyboard events into page callbacks: text and deletes go out as "customInput"
     * with a type of "input" or "delete".
     */
    private final InlineKeyboardPopupWindow.IKeyboardListener mCustomKeyboardListener =
            new InlineKeyboardPopupWindow.IKeyboardListener() {
                @Override
                public void onInput(String inputText) {
                    printLog("onInput", "inputText: " + inputText);
                    JSONObject data = new JSONObject();
                    try {
                        data.put(CALLBACK_DATA_TYPE_EVENT_NAME, KEYBOARD_ON_INPUT_EVENT);
                        data.put(CALLBACK_DATA_TYPE_TYPE, CALLBACK_DATA_INPUT_TYPE_INPUT);
                        data.put(CALLBACK_DATA_TYPE_VALUE, inputText);
                    } catch (JSONException e) {
                    }
                    invokeCallback(mCallback, new SwanApiResult(0, CALLBACK_MESSAGE_SUCCESS, data));
                }

                @Override
                public void onDeletePressed() {
                    printLog("onDeletePressed", null);
                    JSONObject data = new JSONObject();
                    try {
                        data.put(CALLBACK_DATA_TYPE_EVENT_NAME, KEYBOARD_ON_INPUT_EVENT);
                        data.put(CALLBACK_DATA_TYPE_TYPE, CALLBACK_DATA_INPUT_TYPE_DELETE);
                        // JSONObject.put with a null value removes the key, so delete events carry
                        // no "value" field.
                        data.put(CALLBACK_DATA_TYPE_VALUE, null);
                    } catch (JSONException e) {
                    }
                    invokeCallback(mCallback, new SwanApiResult(0, CALLBACK_MESSAGE_SUCCESS, data));
                }

                @Override
                public void onKeyboardShow(int height) {
                    printLog("onKeyboardShow", "height: " + height);
                    // showKeyboard回调
                    JSONObject data = new JSONObject();
                    try {
                        data.put(CALLBACK_DATA_TYPE_EVENT_NAME, KEYBOARD_ON_KEYBOARD_SHOW_EVENT);
                        // The controller gives the height in pixels; it is converted to dp so the
                        // page gets the same units it sends in "position".
                        data.put(CALLBACK_DATA_TYPE_KEYBOARD_HEIGHT, SwanAppUIUtils.px2dp(height));
                    } catch (JSONException e) {
                    }
                    invokeCallback(mCallback, new SwanApiResult(0, CALLBACK_MESSAGE_SUCCESS, data));
                }

                @Override
                public void onKeyboardHide() {
                    printLog("onKeyboardHide", null);
                    // A hide started by blur() clears the flag and sends nothing; only hides the
                    // page did not ask for produce a hideKeyboard event.
                    if (mFETriggerBlur) {
                        mFETriggerBlur = false;
                        return;
                    }
                    mFETriggerBlur = false;
                    // hideKeyboard回调 (键盘由后台触发隐藏时调用)
                    JSONObject data = new JSONObject();
                    try {
                        data.put(CALLBACK_DATA_TYPE_EVENT_NAME, KEYBOARD_ON_KEYBOARD_HIDE_EVENT);
                    } catch (JSONException e) {
                    }
                    invokeCallback(mCallback, new SwanApiResult(0, CALLBACK_MESSAGE_SUCCESS, data));
                }

                private void printLog(String func, String message) {
                }
            };

    /**
     * The system keyboard path also shows or hides the confirm bar when showConfirmBar was set,
     * keeping the bar in step with the keyboard.
     */
    private final InlineInputV2Controller.ISystemKeyboardListener mSystemKeyboardListener =
            new InlineInputV2Controller.ISystemKeyboardListener() {

                @Override
                public void onKeyboardShow(int height) {
                    // The confirm-bar listener is set again on each show so confirm clicks go to
                    // this object's current callback.
                    if (mShowConfirmBar) {
                        InlineTextareaV2Controller.getInstance()
                                .setConfirmBarCallbackListener(mConfirmBarListener);
                        InlineTextareaV2Controller.getInstance().postShowConfirmBar(height);
                    }

                    // showKeyboard回调
                    JSONObject data = new JSONObject();
                    try {
                        data.put(CALLBACK_DATA_TYPE_EVENT_NAME, KEYBOARD_ON_KEYBOARD_SHOW_EVENT);
                        data.put(CALLBACK_DATA_TYPE_KEYBOARD_HEIGHT, SwanAppUIUtils.px2dp(height));
                    } catch (JSONException e) {
                    }
                    invokeCallback(mCallback, new SwanApiResult(0, CALLBACK_MESSAGE_SUCCESS, data));
                }

                @Override
                public void onKeyboardHide() {
                    if (mShowConfirmBar) {
                        InlineTextareaV2Controller.getInstance().postHideConfirmBar();
                    }
                    // hideKeyboard回调
                    JSONObject data = new JSONObject();
                    try {
                        data.put(CALLBACK_DATA_TYPE_EVENT_NAME, KEYBOARD_ON_KEYBOARD_HIDE_EVENT);
                    } catch (JSONException e) {
                    }
                    invokeCallback(mCallback, new SwanApiResult(0, CALLBACK_MESSAGE_SUCCESS, data));
                }
            };

    /**
     * Sends a "confirm" event, with no other data, to the callback stored by the latest focus().
     */
    private final InlineTextareaV2Controller.IConfirmBarCallbackListener mConfirmBarListener =
            new InlineTextareaV2Controller.IConfirmBarCallbackListener() {
                @Override
                public void onConfirmBtnClick() {
                    JSONObject data = new JSONObject();
                    try {
                        data.put(CALLBACK_DATA_TYPE_EVENT_NAME, KEYBOARD_ON_CONFIRMBAR_CLICK_EVENT);
                    } catch (JSONException e) {
                    }
                    invokeCallback(mCallback, new SwanApiResult(0, CALLBACK_MESSAGE_SUCCESS, data));
                }
            };
}
