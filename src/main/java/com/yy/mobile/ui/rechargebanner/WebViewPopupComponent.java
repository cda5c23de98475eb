/*
 * Shows a web page inside a dialog fragment whose position, size and options come from JSON.
 * create parses the JSON into static fields and then builds an instance. onCreateDialog and
 * onCreateView read those statics to size the window and the page container for the current
 * orientation, then add a title fragment and a web view fragment as children. Because the
 * configuration is static, the last create call sets the layout for any instance built after it.
 * Dismissal is reported through the OperationReporter, and page events update the optional title
 * bar.
 */
package com.yy.mobile.ui.rechargebanner;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewTitleFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.union.builtin.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPopupComponent extends PopupComponent implements EventCompat{
    public static final String TAG = "WebViewPopupComponent";
    /**
     * Portrait and landscape geometry, written only by loadJson. The x and y values go to the
     * window unchanged, while width and height are passed through convertDpToPixel wherever they
     * are used.
     */
    public static int portraitDistanceX;
    public static int portraitDistanceY;
    public static int portraitWidth;
    public static int portraitHeight;
    public static int landscapeDistanceX;
    public static int landscapeDistanceY;
    public static int landscapeWidth;
    public static int landscapeHeight;
    /**
     * Both flags default to false and are read again from the JSON on each loadJson call, falling
     * back to false when the key is absent.
     */
    public static boolean titleEnabled = false;
    public static boolean resizeSoftInput = false;

    /**
     * Static like the geometry, so every instance loads the URL from the most recent create call.
     */
    public static String actUrl;
    public WebViewPopupController.OperationReporter operationReporter;
    public static MobileActTagInfo actTagInfo;
    public BaseLinkFragment webViewFragment;

    /**
     * Points at the most recently created component and is reset to null when any instance is
     * destroyed.
     */
    public static WebViewPopupComponent instance;

    public IWebViewTitleFragmentInterface titleFragmentInterface;
    public BaseLinkFragment titleFragment;

    public BaseLinkFragment getWebViewFragment() {
        return webViewFragment;
    }

    /**
     * Reads the keys in order. A missing required key throws JSONException, which is only logged,
     * so fields set before the failure keep their new values and the rest keep earlier ones. For
     * example, JSON with actId and actUrl but no "portrait" updates only actUrl and actTagInfo. A
     * null json changes nothing.
     */
    public static void loadJson(JSONObject json) {
        if (null != json) {
            try {
                String actId = json.getString("actId");
                actUrl = json.getString("actUrl");
                // The tag uses this class's TAG as actTag, so under equals every tag built here
                // matches every other; the actId is stored in tagId.
                actTagInfo = new MobileActTagInfo(TAG, actId);
                JSONObject pjson = json.getJSONObject("portrait");
                portraitDistanceX = pjson.getInt("x");
                portraitDistanceY = pjson.getInt("y");
                portraitWidth = pjson.getInt("width");
                portraitHeight = pjson.getInt("height");
                Log.d(TAG, "portraitDistanceX:" + portraitDistanceX + " portraitDistanceY:" + portraitDistanceY + " portraitWidth:" + portraitWidth + " portraitHeight:" + portraitHeight);
                JSONObject ljson = json.getJSONObject("landscape");
                landscapeDistanceX = ljson.getInt("x");
                landscapeDistanceY = ljson.getInt("y");
                landscapeWidth = ljson.getInt("width");
                landscapeHeight = ljson.getInt("height");
                // The optional flags are read after the landscape block, so JSON that fails
                // earlier leaves the previous flag values in place.
                titleEnabled = json.optBoolean("isTitle", false);
                resizeSoftInput = json.optBoolean("resizeSoftInput", false);
                MLog.info(TAG, "landscapeDistanceX:" + landscapeDistanceX + " landscapeDistanceY:" + landscapeDistanceY + " landscapeWidth:" + landscapeWidth + " landscapeHeight:" + landscapeHeight + " isTitle:" + titleEnabled);
            } catch (JSONException e) {
                Log.e(TAG, "Empty Catch on loadJson", e);
            }
        }
    }

    public static boolean isTitleEnabled() {
        return titleEnabled;
    }

    /**
     * loadJson must run before construction because the dialog and view callbacks read the static
     * fields it fills.
     */
    public static WebViewPopupComponent create(JSONObject json) {
        loadJson(json);
        instance = new WebViewPopupComponent();
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the dialog dismisses it, which also goes through onDismiss and the
        // reporter.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Without resize mode the decor padding is removed so the content fills exactly the
        // configured size; in resize mode the default padding stays.
        if (!resizeSoftInput) {
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
        // When a title bar is shown, this replaces the transparent background set above with
        // white.
        if (isTitleEnabled()) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        }
        // Layout is applied after the flags and background are set, so the final window attributes
        // carry the configured position and size.
        applyWindowLayout(dialog);
        if (resizeSoftInput) {
            // Adjust-resize lets the window shrink when the soft keyboard opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_webview_dialog, container);
        RelativeLayout webviewFrag = (RelativeLayout) view.findViewById(R.id.webview_fragment);
        // The container gets the same converted size as the window. With the title on, it is
        // placed below the title view so the two stack vertically.
        if (isPortrait(getActivity())) {
            if (isTitleEnabled()) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(portraitWidth, getActivity()), (int) ResolutionUtils.convertDpToPixel(portraitHeight, getActivity()));
                layoutParams.addRule(RelativeLayout.BELOW, R.id.web_title);
                webviewFrag.setLayoutParams(layoutParams);
            } else {
                webviewFrag.setLayoutParams(new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(portraitWidth, getActivity()), (int) ResolutionUtils.convertDpToPixel(portraitHeight, getActivity())));
            }
        } else {
            if (isTitleEnabled()) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(landscapeWidth, getActivity()), (int) ResolutionUtils.convertDpToPixel(landscapeHeight, getActivity()));
                layoutParams.addRule(RelativeLayout.BELOW, R.id.web_title);
                webviewFrag.setLayoutParams(layoutParams);
            } else {
                webviewFrag.setLayoutParams(new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(landscapeWidth, getActivity()), (int) ResolutionUtils.convertDpToPixel(landscapeHeight, getActivity())));
            }
        }
        // One transaction carries both children. It is committed only in the web view branches
        // below, so the title is added only when the web view fragment is also attached or added.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (isTitleEnabled()) {
            RelativeLayout webviewTitle = (RelativeLayout) view.findViewById(R.id.web_title);
            webviewTitle.setVisibility(View.VISIBLE);
            titleFragment = createTitleFragment();
            // Gets the interface the page listener later uses to set the back button and the title
            // text.
            titleFragmentInterface = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).getWebViewTitleFragmentMethod(titleFragment);
            // A newly created fragment is normally neither detached nor added, so the add branch
            // is the usual path; attach handles a detached instance.
            if (titleFragment.isDetached()) {
                fragmentTransaction.attach(titleFragment);
            } else if (!titleFragment.isAdded()) {
                fragmentTransaction.add(R.id.web_title, titleFragment);
            }
        }
        // Built with the static actUrl. The listener created inside refers back to this component
        // to update its title bar.
        webViewFragment = createWebViewFragment4(actUrl, actTagInfo);


        if (webViewFragment.isDetached()) {
            fragmentTransaction.attach(webViewFragment);
            // commitAllowingStateLoss lets the commit go ahead even after the activity has saved
            // its state, at the cost of losing it if that state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (!webViewFragment.isAdded()) {
            fragmentTransaction.add(R.id.webview_fragment, webViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // actTagInfo and instance are static, so clearing them affects all instances, not only
        // this one.
        operationReporter = null;
        actTagInfo = null;
        instance = null;
    }

    public void setOperationReporter(WebViewPopupController.OperationReporter reporter) {
        this.operationReporter = reporter;
    }

    private BaseLinkFragment createTitleFragment() {
        return CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewTitleFragment();
    }

    private BaseLinkFragment createWebViewFragment4(String url, MobileActTagInfo tag) {
        IWebViewEventListener callback = new MyWebViewEventListener();

        return CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, callback, false);
    }

    /**
     * The window position comes straight from the stored x and y, while width and height are
     * converted from the stored values for the current orientation.
     */
    private void applyWindowLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (isPortrait(getActivity())) {
            params.x = portraitDistanceX;
            params.y = portraitDistanceY;
            params.width = (int) ResolutionUtils.convertDpToPixel(portraitWidth, getActivity());
            params.height = (int) ResolutionUtils.convertDpToPixel(portraitHeight, getActivity());
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject("xyz", "WebViewPopupComponent", "portraitDistanceX:" + params.x + " portraitDistanceY:" + params.y + " portraitWidth:" + params.width + " portraitHeight:" + params.height);
            }
        } else {
            params.x = landscapeDistanceX;
            params.y = landscapeDistanceY;
            params.width = (int) ResolutionUtils.convertDpToPixel(landscapeWidth, getActivity());
            params.height = (int) ResolutionUtils.convertDpToPixel(landscapeHeight, getActivity());
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject("xyz", "WebViewPopupComponent", "landscapeDistanceX:" + params.x + " landscapeDistanceY:" + params.y + " landscapeWidth:" + params.width + " landscapeHeight:" + params.height);
            }
        }
        window.setAttributes(params);
    }

    /**
     * Callers treat any other orientation, including undefined, as landscape.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The reporter lets the controller drop its entry for this component so the same actKey
        // can be opened again.
        super.onDismiss(dialog);
        if (operationReporter != null) {
            operationReporter.onComponentDismissed(this);
        }
    }

    /**
     * Equality and hashCode use only actTag.
     */
    public static class MobileActTagInfo {
        /**
         * tagId is printed by toString but ignored by equals and hashCode.
         */
        public String actTag;
        public String tagId;

        public static final String TAG_ACT_NAME = "tag_ActName";
        public static final String TAG_ACT_ID = "tag_ActId";

        public MobileActTagInfo() {
        }

        public MobileActTagInfo(String actTag, String tagId) {
            this.actTag = actTag;
            this.tagId = tagId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MobileActTagInfo tag = (MobileActTagInfo) o;

            return actTag != null ? actTag.equals(tag.actTag) : tag.actTag == null;
        }

        @Override
        public int hashCode() {
            return actTag != null ? actTag.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "MobileActTagInfo{" +
                    "actTag='" + actTag + '\'' +
                    ", tagId='" + tagId + '\'' +
                    '}';
        }

    }

    /**
     * Inner listener tied to this component. Only page-start and title events act; the other
     * callbacks do nothing.
     */
    class MyWebViewEventListener implements IWebViewEventListener {
        @Override
        public void onViewCreated(View view) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Each page start enables the back button again and binds it to dismiss the whole
            // popup rather than go back in the page history.
            if (isTitleEnabled() && titleFragment != null && titleFragmentInterface != null) {
                titleFragmentInterface.setBackBtnEnableState(true);
                titleFragmentInterface.setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void shouldOverrideUrlLoading(WebView view, String url) {

        }

        @Override
        public void onActWebData(String data) {

        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            // The page title is copied to the title bar only when title mode is on and both the
            // fragment and its interface exist.
            if (isTitleEnabled() && titleFragment != null && titleFragmentInterface != null) {
                titleFragmentInterface.setTitleText(s);
            }
        }

        @Override
        public Animation createAnim(int anim, boolean enter, int duration) {
            // Returns null, supplying no custom animation.
            return null;
        }


        @Override
        public void changeHeight(int height) {

        }

        @Override
        public void handleBackAction() {

        }
    }
}
