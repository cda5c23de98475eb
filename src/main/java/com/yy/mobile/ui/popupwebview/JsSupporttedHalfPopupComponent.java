/*
 * Shows a half-screen popup that hosts a web page fragment and lets page script drive its title
 * bar. show stores the argument Bundle. onCreateView reads that Bundle to set up the
 * BaseWebViewFragment under the tag "web_content", reusing one that is already present, and
 * registers this component as the fragment's JS API so script calls arrive in the navigation-bar
 * methods. Right buttons are built from JSON or RightBtnInfo by addRightButton, which stores the
 * RightBtnInfo as the view's tag for the click listeners to read back. Bus events bound through
 * the generated binder close the popup when a channel is joined, and they apply sharp-info updates
 * to the title bar.
 */
package com.yy.mobile.ui.popupwebview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.base.view.CornerRectLayout;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ISharpTabsClient_onSharpInfos_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.BaseHalfPopupComponent;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.js.bridge.ApiChannel;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.live.gson.RightBtnInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsSupporttedHalfPopupComponent extends BaseHalfPopupComponent implements IJsSupportWebApi {

    public static final String TAG = "JsSupporttedHalfPopupComponent";

    public static final String URL_KEY = "yyweburl";
    public static final String TITLE_KEY = "yywebtitle";
    public static final String USE_PAGE_TITLE_KEY = "usepagetitle";
    public static final String WEBVIEW_FEATURE_KEY = "webviewFeature";
    public static final String DISABLE_REFRESH_KEY = "disableRefresh";
    public static final String BACK_URL_HISTORY_KEY = "is_back_url_history";

    /**
     * Set once in the constructor and returned as-is by getContentType and getTitleType.
     */
    public final int contentType;
    public final int titleType;

    public View contentView;
    public BaseWebViewFragment webFragment;

    /**
     * Starts as an empty Bundle, so reads made before show return their defaults instead of
     * failing on null.
     */
    public Bundle params = new Bundle();
    /**
     * Refreshed from the Bundle in onCreateView, with a default of true; when it is true, titles
     * reported by the page replace the popup title.
     */
    public boolean usePageTitle = true;
    /**
     * Created on the first onEventBind and reused on later binds.
     */
    public EventBinder eventBinder;

    public JsSupporttedHalfPopupComponent(int contentType, int titleType) {
        this.contentType = contentType;
        this.titleType = titleType;
    }

    private boolean shouldChangeLandscapeStyle() {
        // True only in landscape with the Bundle flag set; a missing key reads as false.
        return isLandscape() && params.getBoolean("isChangeLandscapeStyle");
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.half_dialog_layout_js_web_act;
    }

    @Override
    public int getTitleType() {
        return titleType;
    }

    @Override
    public void hide() {
        // Hides the soft keyboard tied to contentView before the base class hides the popup.
        ImeUtil.hideIME(getActivity(), contentView);
        super.hide();
    }

    @Override
    public void hideBackBtn() {
        setTitleLeftBtnVisible(false);
    }

    @Override
    public void hideNobleRightButtonMore() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the web fragment after the base handling.
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The appearanceCallback field is built during construction, when getActivity() can still
        // be null, so its activity is set again once the component is attached.
        if (appearanceCallback != null) {
            appearanceCallback.setActivity(getActivity());
        }
    }

    @Override
    public void onCreateView(LayoutInflater inflater, LinearLayout addInnerToWrapper, @Nullable Bundle savedInstanceState) {
        contentView = addInnerToWrapper;
        usePageTitle = params.getBoolean(USE_PAGE_TITLE_KEY, true);

        setTitle(params.getString(TITLE_KEY, ""));

        // A fragment that the child manager kept under this tag is reused; only when none exists
        // is a new one made from the URL in the Bundle.
        webFragment = (BaseWebViewFragment) getChildFragmentManager().findFragmentByTag("web_content");
        if (webFragment == null) {
            String url = params.getString(URL_KEY);
            webFragment = BaseWebViewFragment.createFragmentByUrl(url);
        }
        webFragment.setAppearanceCallback(appearanceCallback);
        webFragment.setJsSupportWebApi(this);
        // When the Bundle has no feature value, 1 is used.
        webFragment.setFeatures(params.getInt(WEBVIEW_FEATURE_KEY, 1));
        if (params.getBoolean(DISABLE_REFRESH_KEY, false)) {
            webFragment.setEnablePullRefresh(false);
        }

        // Replacing with the same tag keeps the lookups here and in backListener pointing at this
        // fragment; allowing state loss avoids an exception when the state is already saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.web_content, webFragment, "web_content")
                .commitAllowingStateLoss();

        View view = contentView.findViewById(R.id.root);
        // Corner radius and round mode are applied only when the root is a CornerRectLayout, and
        // each defaults to 0.
        if (view instanceof CornerRectLayout) {
            CornerRectLayout root = (CornerRectLayout) view;
            root.setCornerRadius(params.getInt("radius", 0));
            root.setRoundMode(params.getInt("roundMode", 0));
        }

        setTitleLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the title-bar back button through backListener, so it follows the same
                // history-or-hide rule.
                backListener.onClick(v);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ImeUtil.hideIME(getActivity(), contentView);
        super.onDismiss(dialog);
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        MLog.info(TAG, "#onJoinChannelSuccess");
        // Joining a channel closes the popup; allowing state loss lets the dismiss go through even
        // after state is saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setNavigationBar(String value, IApiModule.IJSCallback callback) {
        MLog.logFormat(TAG, "#setNavigationBar param = %s", value);
        JSONObject extras = null;
        try {
            // Only the "rightItem" object affects the result; a parse error is logged and leaves
            // extras null, so the title bar stays unchanged.
            JSONObject data = new JSONObject(value);
            data.optJSONObject("title");
            extras = data.optJSONObject("rightItem");
        } catch (Exception e) {
            MLog.error(TAG, e);
        }

        // A present rightItem clears the title and builds a single button with an image size of 0.
        if (extras != null) {
            setTitle("");
            addRightButtonFromJson(extras, callback);
        }
    }

    @Override
    public void setNavigationBarAppearance(String value, IApiModule.IJSCallback callback) {
    }

    @Override
    public void setNavigationBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setNavigationRightButton(String param, final IApiModule.IJSCallback callback) {
        MLog.logFormat(TAG, "#setNavigationRightButton param = %s", param);

        // The title is cleared before parsing, so it stays empty even when the param is malformed.
        setTitle("");

        try {
            JSONObject json = new JSONObject(param);
            // org.json get throws when "rightItems" is missing; the catch below logs that case.
            if (json.get("rightItems") == null) {
                return;
            }
            // An array builds one button per element and an object builds one, each with a 22dp
            // size. Every call reconfigures the same title right view, so its tag ends up holding
            // the last item's info.
            if (json.get("rightItems") instanceof JSONArray) {
                JSONArray array = json.optJSONArray("rightItems");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject extras = array.optJSONObject(i);
                    buildRightButton(extras, callback, DensityUtil.dip2px(getContext(), 22.0f));
                }
            } else if (json.get("rightItems") instanceof JSONObject) {
                JSONObject extras = json.optJSONObject("rightItems");
                buildRightButton(extras, callback, DensityUtil.dip2px(getContext(), 22.0f));
            }
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable);
        }
    }

    @Override
    public void setTitleWithBackground(String param, IApiModule.IJSCallback callback) {
    }

    @Override
    public void delayReloadUrl(String param) {
    }

    @Override
    public void show(FragmentManager fragmentManager, @Nullable Bundle params) {
        super.show(fragmentManager, params);
        // A null argument is replaced with an empty Bundle, so later reads never need a null
        // check.
        this.params = params != null ? params : new Bundle();
    }

    @Override
    public void showBackBtn() {
        setTitleLeftBtnVisible(true);
    }

    @Override
    public void showNobleRightButtonMore() {

    }

    private void hideSystemUi(Window window) {
        if (window == null) {
            return;
        }
        // The window is marked not focusable while the immersive-sticky and hide-navigation flags
        // are applied, then the mark is cleared so the window can take focus again.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Handles clicks on buttons whose tag is a RightBtnInfo and ignores any other tag. A
     * selectable button flips its selected state before the info goes to the API channel, so the
     * page receives the new state.
     */
    public final View.OnClickListener rightListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            MLog.info(TAG, "#mRightListener tag = " + tag);
            if (!(tag instanceof RightBtnInfo)) {
                return;
            }

            RightBtnInfo rightBtnInfo = (RightBtnInfo) tag;
            if (rightBtnInfo.selectable) {
                toggleRightButton(v, rightBtnInfo);
            }

            BaseWebViewFragment baseWebViewFragment = webFragment;
            baseWebViewFragment
                    .getApiChannel()
                    .onRightBtnInfo((RightBtnInfo) v.getTag());
        }
    };

    public View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With the flag absent or true, back first steps through the page history; with it
            // false, back always hides the popup.
            if (params.getBoolean(BACK_URL_HISTORY_KEY, true)) {
                BaseWebViewFragment webViewFragment = null;
                // The fragment is looked up by tag instead of through the webFragment field, so
                // only an attached BaseWebViewFragment is used.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("web_content");
                if (fragment instanceof BaseWebViewFragment) {
                    webViewFragment = (BaseWebViewFragment) fragment;
                }
                if (webViewFragment != null
                        && webViewFragment.getWebView() != null
                        && webViewFragment.getWebView().canGoBack()) {
                    WebBackForwardList webBackForwardList = webViewFragment.getWebView().copyBackForwardList();
                    // Back navigates inside the page whenever the current history index is above
                    // 0. For example, at index 1 one goBack() is done and the popup stays open.
                    if (webBackForwardList != null && webBackForwardList.getCurrentIndex() > 0) {
                        webViewFragment.getWebView().goBack();
                        return;
                    }
                }
            }
            // Reached when the history flag is off, when there is no usable web view, or when the
            // history is already at its first entry.
            hide();
        }
    };

    public BaseWebViewFragment.AbsAppearanceCallback appearanceCallback = new BaseWebViewFragment.AbsAppearanceCallback(getActivity()) {
        @Override
        public void onPageStarted2(WebView view, String url, Bitmap favicon) {
            super.onPageStarted2(view, url, favicon);
        }

        @Override
        public void onProgressChanged2(int progress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Page titles are ignored when the Bundle turned usePageTitle off, which keeps a fixed
            // title.
            if (usePageTitle) {
                JsSupporttedHalfPopupComponent.this.setTitle(title);
            }
        }

        @Override
        public void onJsResult(Object result) {
        }
    };

    private void setRightButtons(ApiChannel.SharpGirlsInfo info) {
        MLog.info(TAG, "#setRightBtn info = " + info);
        // Only a non-empty JSONArray changes the bar: the title is cleared first and one button is
        // added per parsed element.
        if (info.data == null) {
            return;
        }
        if (info.data instanceof JSONArray) {
            JSONArray array = (JSONArray) info.data;
            if (array.length() <= 0) {
                return;
            }
            setTitle("");
            addRightButtons(array);
        } else {
            MLog.warn(TAG, "#setRightBtn info is not JSONArray");
        }
    }

    public void toggleRightButton(View view, RightBtnInfo btn) {
        updateRightButton(view, btn, true);
    }

    /**
     * Optionally flips the selected state, then picks a pressed or unpressed drawable for icon
     * codes 1000 to 1005. Example: icon 1001 with selected false and toggleSelect true becomes
     * selected and shows tab_msg_icon_pressed.
     */
    public void updateRightButton(View ivMore, RightBtnInfo btn, boolean toggleSelect) {
        if (ivMore == null || btn == null) {
            return;
        }

        if (toggleSelect) {
            btn.selected = !btn.selected;
        }

        int resId = -1;
        int icon = btn.icon;
        switch (icon) {
            case 1000:
                if (btn.selected) {
                    resId = R.drawable.tab_post_icon_pressed;
                } else {
                    resId = R.drawable.tab_post_icon_unpressed;
                }
                break;

            case 1001:
                if (btn.selected) {
                    resId = R.drawable.tab_msg_icon_pressed;
                } else {
                    resId = R.drawable.tab_msg_icon_unpressed;
                }
                break;

            case 1003:
                if (btn.selected) {
                    resId = R.drawable.tab_only_owner_icon_pressed;
                } else {
                    resId = R.drawable.tab_only_owner_icon_upressed;
                }
                break;

            case 1002:
                if (btn.selected) {
                    resId = R.drawable.sharp_girl_share_pressed;
                } else {
                    resId = R.drawable.sharp_girl_share_normal;
                }
                break;

            case 1004:
                if (btn.selected) {
                    resId = R.drawable.tab_close_icon_pressed;
                } else {
                    resId = R.drawable.tab_close_icon_unpressed;
                }
                break;

            case 1005:
                if (btn.selected) {
                    resId = R.drawable.tab_clear_icon_pressed;
                } else {
                    resId = R.drawable.tab_clear_icon_unpressed;
                }
                break;

            default:
                break;
        }

        // Any other icon code, including 1006, leaves resId at -1, so neither the icon nor the
        // view's tag is changed.
        if (resId < 0) {
            return;
        }
        ivMore.setTag(btn);
        setTitleRightIconResource(resId);
    }


    private void setNavTitleFromInfo(ApiChannel.SharpGirlsInfo info) {
        MLog.debug(TAG, "#setNavTitle SharpGirlsInfo info  = " + info);
        // Needs a JSONObject payload. A missing titleImage reads as 0, and an empty title leaves
        // the cleared title as it is.
        if (info.data == null) {
            return;
        }
        if (info.data instanceof JSONObject) {
            int titleImage = ((JSONObject) info.data).optInt("titleImage");
            JSONArray rightItems = ((JSONObject) info.data).optJSONArray("rightItems");
            String title = ((JSONObject) info.data).optString("title");

            addRightButtons(rightItems);
            // This runs after addRightButtons because that call clears the title; setting the
            // title earlier would have it wiped.
            if (titleImage <= 0 && !FP.empty(title)) {
                setTitle(title);
            }
        } else {
            MLog.warn(TAG, "#setNavTitle info is not JSONObject");
        }
    }

    private void applyDialogWindow(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            // The width is the smaller screen side. For example, a 1080 by 1920 screen gives 1080
            // whichever way it is held; the height fills the screen and the window sits at the end
            // edge.
            lp.width = Math.min(ScreenUtil.getInstance().getShortSide(), ScreenUtil.getInstance().getLongSide());
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setGravity(Gravity.END);
            window.setAttributes(lp);
        }
        window.setWindowAnimations(R.style.LandScapeDialogAnimation);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Creating the binder only once and relying on its compare-and-set guard keeps repeated
        // binds from doubling the subscriptions.
        if (eventBinder == null) {
            eventBinder = new JsSupporttedHalfPopupComponent$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public void onSharpInfos(ISharpTabsClient_onSharpInfos_EventArgs args) {
        MLog.info(TAG, "#onSharpInfos");

        Object obj = args.getSharpInfos();
        // Only SharpGirlsInfo payloads are handled; anything else is ignored without a log.
        if (obj instanceof ApiChannel.SharpGirlsInfo) {
            ApiChannel.SharpGirlsInfo info = (ApiChannel.SharpGirlsInfo) obj;
            handleInfo(info);
        }
    }

    private void handleInfo(ApiChannel.SharpGirlsInfo info) {
        ApiChannel.SharpGirlsInfo.Type type = info.type;
        MLog.debug(TAG, "#handleInfo type = " + type);
        // SET_RIGHT_BTN expects an array of buttons and NAV_TITLE_INFO expects an object with a
        // title and right items; any other type is only logged.
        if (type == ApiChannel.SharpGirlsInfo.Type.SET_RIGHT_BTN) {
            setRightButtons(info);
        } else if (type == ApiChannel.SharpGirlsInfo.Type.NAV_TITLE_INFO) {
            setNavTitleFromInfo(info);
        } else {
            MLog.warn(TAG, "#handleInfo no type match, info = " + info);
        }
    }

    private void addRightButtons(JSONArray array) {
        if (MLog.isDebugEnabled()) {
            MLog.info(TAG, "#addRightBtn array = " + array);
        }
        // The title is cleared even when the array is null, before the early return.
        setTitle("");
        if (array == null) {
            MLog.warn(TAG, "#addRightBtn array is NULL");
            return;
        }
        try {
            // The array is converted to a string and parsed into RightBtnInfo objects; a parse
            // failure is logged, and each parsed button is wired to rightListener.
            List<RightBtnInfo> rightBtnInfos = JsonParser.parseList(array.toString(), RightBtnInfo.class);

            if (rightBtnInfos != null && rightBtnInfos.size() > 0) {
                for (RightBtnInfo btn : rightBtnInfos) {
                    addRightButton(btn, rightListener);
                }
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    public void addRightButton(RightBtnInfo btn, View.OnClickListener listener, float... extraWidths) {
        if (btn == null) {
            return;
        }
        float width = -1;
        int resId = -1;
        boolean isIcon = false;
        // Icon codes 1000 to 1006 show a selector image and hide the text; code 1006 reuses the
        // share selector of 1002. Any other code shows btn.title as text.
        switch (btn.icon) {
            case 1000:
                resId = R.drawable.selector_sharp_girl_post;
                width = getResources().getDimension(R.dimen.right_btn_short_width);
                isIcon = true;
                break;

            case 1001:
                resId = R.drawable.selector_sharp_girl_msg;
                width = getResources().getDimension(R.dimen.right_btn_short_width);
                isIcon = true;
                break;

            case 1003:
                resId = R.drawable.selector_sharp_girl_only_owner;
                width = getResources().getDimension(R.dimen.right_btn_long_width);
                isIcon = true;
                break;

            case 1002:
                resId = R.drawable.selector_sharp_girl_share;
                width = getResources().getDimension(R.dimen.right_btn_short_width);
                isIcon = true;
                break;

            case 1004:
                resId = R.drawable.selector_sharp_girl_close;
                width = getResources().getDimension(R.dimen.right_btn_short_width);
                isIcon = true;
                break;

            case 1005:
                resId = R.drawable.selector_sharp_girl_clear;
                width = getResources().getDimension(R.dimen.right_btn_short_width);
                isIcon = true;
                break;
            case 1006:
                resId = R.drawable.selector_sharp_girl_share;
                width = getResources().getDimension(R.dimen.right_btn_short_width);
                isIcon = true;
                break;
            default:
                if (btn.width == 0) {
                    width = getResources().getDimension(R.dimen.right_btn_long_width);
                }
                break;
        }
        if (resId < 0 && isIcon) {
            return;
        }
        if (isIcon) {
            setTitleRightIconResource(resId);
            setTitleRightImgVisible(true);
            setTitleRightTextVisible(false);
        } else {
            setTitleRightText(btn.title);
            setTitleRightImgVisible(false);
            setTitleRightTextVisible(true);
        }

        // Selectable buttons get their state icon without being toggled; for codes 1000 to 1005
        // this replaces the selector set above.
        if (btn.selectable) {
            updateRightButton(getTitleRightView(), btn, false);
        }
        // The tag is what rightListener reads back when the button is clicked.
        getTitleRightView().setTag(btn);
        setTitleRightBtnClickListener(listener);
    }

    private void addRightButtonFromJson(JSONObject extras, final IApiModule.IJSCallback callback) {
        buildRightButton(extras, callback, 0);
    }

    private void buildRightButton(JSONObject extras, final IApiModule.IJSCallback callback, int imageSize) {

        RightBtnInfo rightBtnInfo = new RightBtnInfo();

        String enabled = extras.optString("enabled");
        // optString returns an empty string for a missing key, so the button is disabled only when
        // "enabled" is exactly "false".
        final boolean enable = !(enabled != null && enabled.equals("false"));

        boolean hidden = extras.optBoolean("hidden");
        final int id = extras.optInt("id");
        String title = extras.optString("title");
        int style = extras.optInt("rightBarItemImgStyle", 0);
        String img = extras.optString("img");
        String titleColor = extras.optString("titleColor");

        rightBtnInfo.style = extras.optString("style");
        rightBtnInfo.textColor = titleColor;
        // textSize is assigned only when the key exists, so otherwise RightBtnInfo keeps its own
        // default.
        if (extras.has("textSize")) {
            rightBtnInfo.textSize = extras.optInt("textSize");
        }

        rightBtnInfo.title = title;
        rightBtnInfo.hidden = hidden;
        rightBtnInfo.img = img;
        rightBtnInfo.rightBarItemImgStyle = style;
        rightBtnInfo.enable = enable;

        addRightButton(rightBtnInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on an enabled button with a callback sends a JSON map containing the id,
                // wrapped in single quotes; a disabled button or a null callback does nothing.
                if (callback != null && enable) {
                    Map map = new HashMap();
                    map.put("id", id);
                    String json = JsonParser.toJson(map);
                    callback.invokeCallback("'" + json + "'");
                }
            }
        });
        // addRightButton has just made the image or the text visible, so a hidden button must be
        // hidden afterwards.
        if (hidden) {
            setTitleRightImgVisible(false);
            setTitleRightTextVisible(false);
        }
    }

}
