/*
 * Shows a web page in a popup dialog fragment with a title bar that page script can change. Launch
 * arguments in args choose the URL, title, WebView features and refresh behaviour. onCreateDialog
 * sizes the window either from the constructor values or as a landscape side panel, and
 * onCreateView attaches a title child fragment and a web child fragment. Title and right-button
 * changes arrive two ways: through the IJsSupportWebApi methods the web fragment calls, and
 * through sharp-info events from the generated event binder. Both paths share titleFragment, and
 * both views and listeners read args.
 */
package com.yy.mobile.ui.popupwebview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.immersion.CutoutUtils;
import com.yy.mobile.base.view.CornerRectLayout;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ISharpTabsClient_onSharpInfos_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.ui.utils.js.bridge.ApiChannel;
import com.yy.mobile.ui.utils.js.bridge.ApiChannel.SharpGirlsInfo.Type;
import com.yy.mobile.ui.widget.CommonTitleFragment;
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

public class JsSupporttedPopupComponent extends BasePopupComponent
        implements IJsSupportWebApi {

    public static String TAG = "JsSupporttedPopupComponent";

    /**
     * Bundle keys read from args when the dialog and views are built and when back is pressed.
     */
    public static final String WEB_URL = "yyweburl";
    public static final String WEB_TITLE = "yywebtitle";
    public static final String USE_PAGE_TITLE = "usepagetitle";
    public static final String WEBVIEW_FEATURE = "webviewFeature";
    public static final String DISABLE_REFRESH = "disableRefresh";
    public static final String IS_BACK_URL_HISTORY = "is_back_url_history";

    /**
     * Starts as an empty Bundle, so reads made before show() fall back to their defaults.
     */
    public Bundle args = new Bundle();
    public View contentView;

    public CommonTitleFragment titleFragment;
    public BaseWebViewFragment webFragment;
    /**
     * Read from args in onCreateView, default true; when false, titles reported by the loaded page
     * do not overwrite the title bar.
     */
    public boolean usePageTitle = true;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Used only on the non-landscape path of onCreateDialog; the no-argument constructor gives
     * MATCH_PARENT for both sizes and gravity 0.
     */
    public int windowWidth;
    public int windowHeight;
    public int windowGravity;

    public JsSupporttedPopupComponent() {
        this(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
    }

    public JsSupporttedPopupComponent(int layoutWidth, int layoutHeight, int gravity) {
        super();
        windowWidth = layoutWidth;
        windowHeight = layoutHeight;
        windowGravity = gravity;
    }

    private boolean shouldUseLandscapeStyle() {
        // Both conditions are required: landscape orientation and an explicit true for
        // "isChangeLandscapeStyle", which defaults to false when absent.
        return isLandscape() && args.getBoolean("isChangeLandscapeStyle");
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is built during field initialisation, before the fragment is attached, so
        // the activity is supplied here.
        if (appearanceCallback != null) {
            appearanceCallback.setActivity(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style depends on orientation alone, unlike onCreateDialog, which also checks the
        // isChangeLandscapeStyle flag.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fullscreen_micgragment);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.translucent_micgragment);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // No title, a transparent background and no dimming, so whatever is behind the popup stays
        // visible around its content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The landscape style makes a right-anchored full-height panel that closes on an outside
        // touch; otherwise the constructor size and gravity are applied.
        if (shouldUseLandscapeStyle()) {
            dialog.setCanceledOnTouchOutside(true);
            applyLandscapeLayout(dialog.getWindow());
            applyImmersiveMode(dialog.getWindow());
        } else {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setLayout(windowWidth, windowHeight);
            dialog.getWindow().setGravity(windowGravity);
            // Outside touches close the popup only when it does not fill the screen height: the
            // default MATCH_PARENT height stays open, while a height of 600 px does close.
            if (windowHeight != ViewGroup.LayoutParams.MATCH_PARENT
                    && windowHeight != ScreenUtil.getInstance().getLongSide()) {
                dialog.setCanceledOnTouchOutside(true);
            }
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.layout_js_web_act, container, false);
        usePageTitle = args.getBoolean(USE_PAGE_TITLE, true);
        // A title fragment the child manager has already restored under this tag is reused, and
        // replace uses the same tag, so recreating the view does not add a second copy.
        titleFragment = (CommonTitleFragment) getChildFragmentManager().findFragmentByTag("web_title");
        if (titleFragment == null) {
            titleFragment = CommonTitleFragment.create();
        }
        titleFragment.setTitleText(args.getString(WEB_TITLE, ""));
        titleFragment.setBackListener(backListener);

        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved.
        getChildFragmentManager().beginTransaction().replace(R.id.web_title, titleFragment, "web_title").commitAllowingStateLoss();

        webFragment = (BaseWebViewFragment) getChildFragmentManager().findFragmentByTag("web_content");
        if (webFragment == null) {
            webFragment = BaseWebViewFragment.createFragmentByUrl(args.getString(WEB_URL));
        }

        // The appearance callback sends page start and title events back here, and
        // setJsSupportWebApi routes the page's title-bar calls to this class's IJsSupportWebApi
        // methods.
        webFragment.setAppearanceCallback(appearanceCallback);
        webFragment.setJsSupportWebApi(this);
        // 0x0001 is used only when args has no WEBVIEW_FEATURE entry.
        webFragment.setFeatures(args.getInt(WEBVIEW_FEATURE, 0x0001));
        boolean disableRefresh = args.getBoolean(DISABLE_REFRESH, false);
        // Pull-to-refresh is only switched off here; if the flag is absent or false, the fragment
        // keeps its own setting.
        if (disableRefresh) {
            webFragment.setEnablePullRefresh(false);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.web_content, webFragment, "web_content").commitAllowingStateLoss();

        View rootView = contentView.findViewById(R.id.root);
        // Corner radius and round mode apply only when the root view is a CornerRectLayout; both
        // default to 0.
        if (rootView instanceof CornerRectLayout) {
            CornerRectLayout customView = (CornerRectLayout) rootView;
            customView.setCornerRadius(args.getInt("radius", 0));
            customView.setRoundMode(args.getInt("roundMode", 0));
        }

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On a landscape screen with a display cutout, except for one brand, the root is padded on
        // the left by the status bar height. The landscape side panel skips this padding.
        if (CutoutUtils.hasCutout() && !Build.BRAND.equals("HUAWEI") && MiscUtils.isLandscape()) {
            View root = view.findViewById(R.id.root);
            if (root != null) {
                if (!shouldUseLandscapeStyle()) {
                    root.setPadding(ScreenUtil.getStatusBarHeight(), 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void show(FragmentManager manager, Bundle bundle) {
        super.show(manager, bundle);
        // A null bundle becomes an empty one, so later lookups return their defaults instead of
        // failing.
        args = (bundle == null) ? new Bundle() : bundle;
    }

    public View.OnClickListener rightListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object items = view.getTag();
            MLog.info(getLogTag(), "#mRightListener tag = " + items);
            // Only views tagged with a RightBtnInfo are handled. A selectable button first toggles
            // its own state, and the page is then told about the click through ApiChannel in
            // either case.
            if (items != null && items instanceof RightBtnInfo) {
                RightBtnInfo rightBtnInfo = (RightBtnInfo) items;
                if (rightBtnInfo.selectable) {
                    if (titleFragment != null) {
                        titleFragment.toggleRightButton(view, rightBtnInfo);
                    }
                }
                getWebFragment().getApiChannel().onRightBtnInfo((RightBtnInfo) view.getTag());
            }
        }
    };

    public View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The default is true, so back first walks the page history; with false, back always
            // closes the popup.
            boolean isNeedBackHistoryUrl = args.getBoolean(IS_BACK_URL_HISTORY, true);

            if (isNeedBackHistoryUrl) {
                BaseWebViewFragment baseWebViewFragment = null;
                // The web fragment is looked up by tag, so this finds the instance currently
                // attached to the child manager.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("web_content");
                if (fragment instanceof BaseWebViewFragment) {
                    baseWebViewFragment = (BaseWebViewFragment) fragment;
                }

                if (baseWebViewFragment != null && baseWebViewFragment.getWebView() != null && baseWebViewFragment.getWebView().canGoBack()) {
                    WebBackForwardList webbackForwardList = baseWebViewFragment.getWebView().copyBackForwardList();
                    // Goes back whenever the current index is above 0. Example: history [a, b]
                    // at index 1 goes back to a.
                    if (webbackForwardList != null && webbackForwardList.getCurrentIndex() > 0) {
                        baseWebViewFragment.getWebView().goBack();
                        return;
                    }
                }

            }

            // When history is off or there is no earlier entry, back closes the popup.
            hide();
        }
    };

    /**
     * Created when the object is built, so it captures the title fragment and back listener
     * through this instance, not their values at that time.
     */
    public BaseWebViewFragment.AbsAppearanceCallback appearanceCallback = new BaseWebViewFragment.AbsAppearanceCallback(getActivity()) {
        @Override
        public void onProgressChanged2(int newProgress) {
        }

        @Override
        public void onPageStarted2(WebView view, String url, Bitmap favicon) {
            // Each page start re-enables and shows the back button and rebinds its listener,
            // undoing any earlier hideBackBtn call.
            titleFragment.setBackBtnEnableState(true);
            titleFragment.setBackListener(backListener);
            showBackBtn();
            super.onPageStarted2(view, url, favicon);
        }

        @Override
        public void onJsResult(Object result) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Page titles are applied only while usePageTitle is set and the title fragment
            // exists.
            if (titleFragment != null && usePageTitle) {
                titleFragment.setTitleText(title);
            }
        }
    };

    private BaseWebViewFragment getWebFragment() {
        return webFragment;
    }

    /**
     * 在dialog中设置沉浸式
     */
    private void applyImmersiveMode(Window window) {
        if (window == null) {
            return;
        }

        // The window is made non-focusable while the hide-navigation and sticky-immersive flags
        // are set on the decor view, and is then made focusable again.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.getDecorView().setSystemUiVisibility(
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void applyLandscapeLayout(Window window) {
        if (window == null) {
            return;
        }

        android.view.WindowManager.LayoutParams params = window.getAttributes();
        if (params != null) {
            // The width is the screen's short side. On a 1080 x 2340 screen, this gives a panel
            // 1080 px wide and full height, anchored to the end edge.
            params.width = Math.min(ScreenUtil.getInstance().getShortSide(),
                    ScreenUtil.getInstance().getLongSide());
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The fullscreen flag is added to the existing flags rather than replacing them.
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setGravity(Gravity.END);
            window.setAttributes(params);
        }

        window.setWindowAnimations(R.style.LandScapeDialogAnimation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the web fragment; this relies on onCreateView having
        // set webFragment.
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The soft keyboard is hidden using contentView before the dialog goes away, both on
        // dismiss and on hide.
        ImeUtil.hideIME(getActivity(), contentView);
        super.onDismiss(dialog);
    }

    @Override
    public void hide() {
        ImeUtil.hideIME(getActivity(), contentView);
        super.hide();
    }

    @Override
    public void showNobleRightButtonMore() {
    }

    @Override
    public void hideNobleRightButtonMore() {
    }

    @Override
    public void delayReloadUrl(String reloadUrl) {
    }

    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused for later binds; unbinding calls unBindEvent on
        // the same instance.
        if (eventBinder == null) {
            eventBinder = new JsSupporttedPopupComponent$$EventBinder();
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

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        MLog.info(TAG, "#onJoinChannelSuccess");
        // Joining a channel closes the popup; allowing state loss avoids an exception if state was
        // already saved.
        dismissAllowingStateLoss();
    }

    public void onSharpInfos(ISharpTabsClient_onSharpInfos_EventArgs eventArgs) {
        MLog.info(TAG, "#onSharpInfos");
        Object infos = eventArgs.getSharpInfos();
        // Only SharpGirlsInfo payloads are handled; any other payload is dropped without a log
        // entry.
        if (infos instanceof ApiChannel.SharpGirlsInfo) {
            handleInfo((ApiChannel.SharpGirlsInfo) infos);
        }
    }

    private void handleInfo(ApiChannel.SharpGirlsInfo info) {
        Type type = info.type;
        MLog.verbose(TAG, "#handleInfo type = " + type);

        // SET_RIGHT_BTN replaces the right buttons and NAV_TITLE_INFO updates the title and
        // buttons; any other type is only logged.
        if (type == Type.SET_RIGHT_BTN) {
            setRightButtons(info);
        } else if (type == Type.NAV_TITLE_INFO) {
            setNavTitle(info);
        } else {
            MLog.warn(TAG, "#handleInfo no type match, info = " + info);
        }
    }

    private void setRightButtons(ApiChannel.SharpGirlsInfo info) {
        MLog.info(TAG, "#setRightBtn info = " + info);

        Object object = info.data;
        // Null data, non-array data and an empty array all return early, so in those cases the
        // current right buttons stay as they are.
        if (object == null) {
            return;
        }

        if (!(object instanceof JSONArray)) {
            MLog.warn(TAG, "#setRightBtn info is not JSONArray");
            return;
        }

        JSONArray array = (JSONArray) object;
        if (array.length() <= 0) {
            return;
        }

        if (titleFragment != null) {
            titleFragment.clearRightButtons();
        }

        addRightButtons(array);
    }

    private void setNavTitle(ApiChannel.SharpGirlsInfo info) {
        MLog.verbose(TAG, "#setNavTitle SharpGirlsInfo info  = " + info);

        Object object = info.data;
        if (object == null) {
            return;
        }

        if (!(object instanceof JSONObject)) {
            MLog.warn(TAG, "#setNavTitle info is not JSONObject");
            return;
        }

        // Missing keys give 0, null and an empty string. A titleImage above 0 shows a fixed logo
        // and ignores the title; for example, {"titleImage":1,"title":"x"} shows the logo only.
        int titleImage = ((JSONObject) info.data).optInt("titleImage");
        JSONArray rightItems = ((JSONObject) info.data).optJSONArray("rightItems");
        String title = ((JSONObject) info.data).optString("title");

        if (titleImage > 0) {
            if (titleFragment != null) {
                titleFragment.setTitleImageResource(R.drawable.title_1931_logo);
            }
        } else {
            if (!FP.isNullOrEmpty(title)) {
                if (titleFragment != null) {
                    titleFragment.setTitleText(title);
                }
            }
        }

        // A missing rightItems passes null, which clears the right buttons and logs a warning.
        addRightButtons(rightItems);
    }

    private void addRightButtons(JSONArray array) {
        if (!MLog.isDebugMode()) {
            MLog.info(TAG, "#addRightBtn array = " + array);
        }

        // Buttons are cleared before any check, so a null array, an empty parse result or a parse
        // error leaves the bar with no right buttons.
        if (titleFragment != null)
            titleFragment.clearRightButtons();

        if (array == null) {
            MLog.warn(TAG, "#addRightBtn array is NULL");
            return;
        }

        try {
            List<RightBtnInfo> infos = JsonParser.parseList(array.toString(), RightBtnInfo.class);
            if (infos == null || infos.size() <= 0) {
                return;
            }

            if (titleFragment != null) {
                // Space for the full count is reserved before any button is added.
                titleFragment.reserveSpace(infos.size());
            }

            for (RightBtnInfo info : infos) {
                if (titleFragment != null) {
                    titleFragment.addRightIconButton(info, rightListener, new float[0]);
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
    }

    @Override
    public void setNavigationBar(String param, IApiModule.IJSCallback callback) {
        MLog.infoTagged(TAG, "#setNavigationBar param = %s", param);

        JSONObject title = null;
        JSONObject rightItem = null;
        try {
            // If parsing fails, title and rightItem stay null and the title bar is left unchanged.
            JSONObject jsonObject = new JSONObject(param);
            title = jsonObject.optJSONObject("title");
            rightItem = jsonObject.optJSONObject("rightItem");

        } catch (Exception t) {
            MLog.errorWithThrowable(TAG, t);
        }

        if (titleFragment != null) {
            // Changes are applied only while the title fragment is added to its host.
            if (titleFragment.isAdded()) {
                if (title != null) {
                    titleFragment.setTitleText(title.optString("title"));
                    // A missing or empty subTitle clears the subtitle. Colour and size change only
                    // when given, with size only above 0, so earlier values otherwise remain.
                    if (title.has("subTitle") && !TextUtils.isEmpty(title.optString("subTitle"))) {
                        titleFragment.setSubTitle(title.optString("subTitle"));
                    } else {
                        titleFragment.setSubTitle(null);
                    }
                    if (title.has("subTitleColor") && !TextUtils.isEmpty(title.optString("subTitleColor"))) {
                        titleFragment.setSubTitleColor(title.optString("subTitleColor"));
                    }

                    if (title.has("subTitleTextSize") && title.optInt("subTitleTextSize", 0) > 0) {
                        titleFragment.setSubTitleSize(title.optInt("subTitleTextSize"));
                    }
                }
                // Only a single rightItem object is read here; it replaces all right buttons and
                // uses the unsized button path.
                if (rightItem != null) {
                    titleFragment.clearRightButtons();
                    addRightButton(rightItem, callback);
                }
            }
        }
    }

    @Override
    public void setNavigationBarAppearance(final String params, final IApiModule.IJSCallback callback) {
        // unimplemented
    }

    @Override
    public void setNavigationBarTitle(String title) {
        if (titleFragment != null) {
            titleFragment.setTitleText(title);
        }
    }

    @Override
    public void setTitleWithBackground(String imgUrl, IApiModule.IJSCallback callback) {
        // unimplemented
    }

    @Override
    public void setNavigationRightButton(String param, IApiModule.IJSCallback callback) {
        MLog.infoTagged(TAG, "#setNavigationRightButton param = %s", param);
        if (titleFragment == null) {
            return;
        }
        // Buttons are cleared first. JSONObject.get throws when "rightItems" is missing, and the
        // catch only logs, so the bar ends with no right buttons.
        titleFragment.clearRightButtons();
        try {
            JSONObject jsonObject = new JSONObject(param);
            if (jsonObject.get("rightItems") == null) {
                return;
            }
            // An array adds one button per entry and a single object adds one button. Each is
            // sized 22 dp converted to pixels, for example 66 px at density 3.
            if (jsonObject.get("rightItems") instanceof JSONArray) {
                JSONArray array = jsonObject.optJSONArray("rightItems");
                for (int i = 0; i < array.length(); i++) {
                    addRightButtonSized(array.optJSONObject(i), callback, DensityUtil.dip2px(getContext(), 22.0F));
                }
            } else if (jsonObject.get("rightItems") instanceof JSONObject) {
                addRightButtonSized(jsonObject.optJSONObject("rightItems"), callback, DensityUtil.dip2px(getContext(), 22.0F));
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
    }

    private void addRightButton(JSONObject view, final IApiModule.IJSCallback callback) {
        addRightButtonSized(view, callback, 0);
    }

    private void addRightButtonSized(JSONObject view, final IApiModule.IJSCallback callback, int sizeInPx) {
        RightBtnInfo rightBtnInfo = new RightBtnInfo();
        // Missing keys give an empty string, false, or 0; rightBarItemImgStyle defaults to 0.
        String enabled = view.optString("enabled");
        boolean hidden = view.optBoolean("hidden");
        final int id = view.optInt("id");
        String title = view.optString("title");
        String style = view.optString("style");
        String titleColor = view.optString("titleColor");
        int rightBarItemImgStyle = view.optInt("rightBarItemImgStyle", 0);
        String img = view.optString("img");
        if (view.has("textSize")) {
            int textSize = view.optInt("textSize");
            // textSize is set only when the key is present, so otherwise RightBtnInfo keeps its
            // own default.
            rightBtnInfo.textSize = textSize;
        }
        rightBtnInfo.title = title;
        rightBtnInfo.hidden = hidden;
        rightBtnInfo.img = img;
        rightBtnInfo.rightBarItemImgStyle = rightBarItemImgStyle;
        rightBtnInfo.style = style;
        rightBtnInfo.textColor = titleColor;
        // Only the exact string "false" disables the button; a missing key gives "" and leaves it
        // enabled.
        rightBtnInfo.enable = enabled == null || !enabled.equals("false");

        // A positive pixel size picks the sized text-or-image button; 0, as passed by
        // addRightButton, picks the plain right button.
        if (sizeInPx > 0) {
            titleFragment.addRightTextOrImageButton(rightBtnInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        Map<String, Integer> map = new HashMap<String, Integer>();
                        map.put("id", id);
                        // On click, the page gets a map holding the button's id, converted by
                        // JsonParser and wrapped in single quotes; a null callback makes the click
                        // do nothing.
                        callback.invokeCallback("'" + JsonParser.toJson(map) + "'");
                    }
                }
            }, sizeInPx);
        } else {
            titleFragment.addRightButton(rightBtnInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        Map<String, Integer> map = new HashMap<String, Integer>();
                        map.put("id", id);
                        callback.invokeCallback("'" + JsonParser.toJson(map) + "'");
                    }
                }
            });
        }
    }

    @Override
    public void showBackBtn() {
        // Both back-button methods use titleFragment directly, so they must run after onCreateView
        // has created it.
        titleFragment.setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    public void hideBackBtn() {
        titleFragment.setBackBtnVisibility(View.GONE);
    }
}
