/*
 * Shows an answer card, a web page hosted in a fragment, inside an inflated container over the
 * live room. Card state from IAnswerCardCore, either replayed in init or received through
 * onAnswerCardState, inflates the container, keeps it invisible and loads the card URL. Later card
 * events show, hide or close it, with an optional alpha fade. The container also follows the chat
 * input in portrait and is resized on rotation. Once the page finishes loading, the card's JSON is
 * pushed into it through callJs, but only when the latest showCard call came from card state. The
 * flags animated, animDuration and jsPushEnabled are shared state, rewritten by each event and
 * read by the animation and web callbacks.
 */
package com.yy.live.module.pullperson;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.WebViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.LiveRxBus;
import com.garvato.core.pullperson.AnswerCardEntity;
import com.garvato.core.pullperson.AnswerCardPushTuWebEventArgs;
import com.garvato.core.pullperson.AnswerCardStateEventArgs;
import com.garvato.core.pullperson.IAnswerCardCore;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 直播间答题卡
 */
public class AnswerCardModule extends ELBasicModule {

    /**
     * Tag used to find, remove or hide the card's web fragment in the host fragment's child
     * FragmentManager. It must stay the same in showWebFragment, closeCard and onLeaveChannel.
     */
    public static final String WEB_VIEW_TAG = "answercardWebtag";

    /**
     * Placeholder added in init and inflated on the first showCard call, which keeps the card
     * layout out of the view tree until a card is needed.
     */
    public ViewStub cardViewStub;
    public ViewGroup rootContainer;
    /**
     * Set from showWebFragment's result, so it is null when the activity or the manager was
     * unusable. callJs and onDispose check for that.
     */
    public BaseLinkFragment webFragment;

    //webview的容器
    public RelativeLayout cardLayout;
    /**
     * Taken from the inflated layout. It is reused when the layout is re-added and resized in
     * place by onOrientationChanged.
     */
    public RelativeLayout.LayoutParams cardLayoutParams;


    /**
     * handleCardEvent overwrites these with each event's values, and animateVisibility reads them
     * later.
     */
    public boolean animated = false;
    public long animDuration = 250;


    /**
     * Chosen by showCard: true when the card was shown from card state, false when shown by an
     * operation-0 event. onPageFinished pushes the current card JSON only while it is true.
     */
    public boolean jsPushEnabled = true;

    /**
     * Upward shift used when the chat input opens in portrait; onOrientationChanged recomputes
     * it.
     */
    public int translateOffset = ScreenUtil.getInstance().dpToPx(-100);

    /**
     * Claims this module's layout, adds an empty ViewStub for later inflation, and replays any
     * card the core already holds so a card that arrived earlier is still shown.
     */
    @Override
    public void init(ELModuleContext context, String hiidoParentSubSid) {
        super.init(context, hiidoParentSubSid);
        rootContainer = context.allocateLayout(this);
        cardViewStub = new ViewStub(activity);
        rootContainer.addView(cardViewStub);
        CompatOptional.ofNullable(DartsApi.getDartsNullable(IAnswerCardCore.class)).notNull(new CompatOptional.Function<IAnswerCardCore>() {
            @Override
            public void apply(IAnswerCardCore core) {
                if (core.getCurrentCard() != null) {
                    onAnswerCardState(core.getCurrentCard());
                }
            }
        });

    }

    /**
     * Clears the web view listener on the fragment so callbacks stop reaching this disposed
     * module.
     */
    @Override
    public void onDispose() {
        super.onDispose();
        if (webFragment != null) {
            ((IWebViewFragmentInterface) webFragment).setWebViewEventLister(null);
        }
    }


    /**
     * Each event first overwrites animated and animDuration, even when its operation is not 0, 1
     * or 2 and nothing else happens. Operation 0 shows the card, 1 closes it and 2 hides it.
     */
    public void handleCardEvent(AnswerCardEventArgs eventArgs) {
        if (eventArgs != null) {
            this.animated = eventArgs.animated;
            this.animDuration = eventArgs.duration;
            switch (eventArgs.operation) {
                case 0:
                    // If the card is already visible, animation is turned off so showing it again
                    // does not restart the fade from alpha 0.2.
                    if (cardLayout != null && cardLayout.getVisibility() == View.VISIBLE) {
                        animated = false;
                    }
                    showCard(false);
                    break;
                case 1:
                    closeCard();
                    break;
                case 2:
                    hide();
                    break;
            }
        }
    }

    //web页面关闭接口
    public void onDismissWebDialog(IMobileLiveClient_onDismissWebDialog_EventArgs eventArgs) {
        // The event's getUrl value is parsed as a JSON object, and only a payload with "flag"
        // equal to 1 closes the card. For example {"flag":1,"animated":true,"duration":300} fades
        // the card out over 300 ms, then resets the core state. Any exception, such as text that
        // is not JSON, is only logged.
        try {
            String content = eventArgs.getUrl();
            MLog.infoTagged("AnswerCardModule",   "->onDismissWebDialog params=%s", content);
            JSONObject jsonObject = new JSONObject(content);
            boolean animated = jsonObject.optBoolean("animated", false);
            long duration = jsonObject.optLong("duration", 250);
            int flag = jsonObject.optInt("flag", 0);
            if (flag != 1) {
                return;
            }
            AnswerCardEventArgs cardEventArgs = new AnswerCardEventArgs(1);
            cardEventArgs.animated = animated;
            cardEventArgs.duration = duration;
            handleCardEvent(cardEventArgs);

            CompatOptional.ofNullable(DartsApi.getDartsNullable(IAnswerCardCore.class)).notNull(new CompatOptional.Function<IAnswerCardCore>() {
                @Override
                public void apply(IAnswerCardCore core) {
                    core.resetState();
                }
            });
        } catch (Exception e) {
            MLog.error("ly",  "[onDismissWebDialog]. error=" + (e == null ? "null" : e.getMessage()));
        }
    }

    /**
     * 获取答题卡信息,决定是否显示资源位
     */
    public void onAnswerCardState(AnswerCardEntity entity) {
        // A result of 0 with isShow calls showCard(true), which loads the page but leaves the card
        // invisible until an operation-0 event shows it.
        if (entity.result == 0 && entity.isShow) {
            showCard(true);
        }
        if (entity.result == 0 && entity.activityType == 1001) {
            LiveRxBus.getRxBus().post(new AnswerCardStateEventArgs(
                    0,
                    true,
                    entity.extendInfo));
        }
    }

    /**
     * 显示键盘的时候移动答题卡
     */
    public void onShowChatInput(IChatEmotionClient_onShowChatInputBroadcast_EventArgs event) {
        // In portrait, a visible card moves up by translateOffset when the input opens. The check
        // for a translation of exactly 0 means only a card in its rest position starts this
        // animation.
        boolean chatInputVisible = event.getChatInputVisible();
        if (!isLandScape() && cardLayout != null && cardLayout.getVisibility() == View.VISIBLE) {
            //竖直方向时，弹出键盘，移动答题卡； 隐藏键盘，恢复位置
            if (chatInputVisible && cardLayout.getTranslationY() == 0) {
                cardLayout.animate()
                        .translationY(translateOffset);
            }
        }
    }

    /**
     * Animates the card back to translation 0 whenever the input component is dismissed in
     * portrait and the card is visible.
     */
    public void onChatEmotionDismiss(final IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs event) {
        if (!isLandScape() && cardLayout != null && cardLayout.getVisibility() == View.VISIBLE) {
            //竖直方向时，弹出键盘，移动答题卡； 隐藏键盘，恢复位置
            cardLayout.animate()
                    .translationY(0);
        }
    }


    /**
     * Sends the event's JSON text to the page's refreshJSWithData function. It is called both by
     * bus events and by onPageFinished.
     */
    public void refreshJsWithData(AnswerCardPushTuWebEventArgs tuWebEventArgs) {
        MLog.info("AnswerCardModule", "->refreshJSWithData!");
        this.callJs("refreshJSWithData", tuWebEventArgs.json, "AssistNewer");
    }

    /**
     * Does nothing until a web fragment exists. A null or empty value becomes an empty string. A
     * value wrapped in double quotes is unquoted, trimmed, escaped and wrapped in single quotes as
     * the call's argument, so for example "\"it's\"" is passed as 'it\'s'.
     */
    private void callJs(String jsFunction, String value, String tag) {
        if (webFragment != null) {
            if (FP.isNullOrEmpty(value)) {
                value = "";
            }
            // The length check above 1 keeps a lone quote character from being treated as a quoted
            // string.
            if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = unquote(value);
            }
            ((IWebViewFragmentInterface) webFragment).loadJavaScript(WebViewUtils.buildJsCall(jsFunction, "'" + escapeJsString(value.trim()) + "'"));
        }
    }

    /**
     * Decodes a JSON string literal, so "a\"b" in quotes becomes a"b with escapes resolved.
     */
    private static String unquote(String value) {
        try {
            Object decoded = new JSONTokener(value).nextValue();
            if (decoded instanceof String) {
                return (String) decoded;
            }
        } catch (JSONException ignored) {
        }
        // If JSON decoding fails or gives a non-string value, only the outer quote characters are
        // stripped and the inner text is kept unchanged.
        return value.substring(1, value.length() - 1);
    }

    /**
     * Escapes backslash, both quote kinds, CR, LF, U+2028 and U+2029 so the text can sit inside a
     * single-quoted JavaScript string. For example a'b becomes a\'b and a line break becomes \n.
     * The builder starts with 16 spare chars for escape growth.
     */
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case 0x2028:
                    sb.append("\\u2028");
                    break;
                case 0x2029:
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Runs only while the layout is attached to rootContainer. It hides the card, then removes the
     * tagged fragment. The layout itself stays in the container, so a later showCard reuses it.
     */
    private void closeCard() {
        if (cardLayout != null && cardLayout.getParent() == rootContainer) {
            animateVisibility(true);
            try {
                ViewUtils.removeFragment(activity, hostFragment.getChildFragmentManager(), WEB_VIEW_TAG, true);
            } catch (Exception e) {
                MLog.error("AnswerCardModule", "->close error " + e);
            }
        }
    }

    private void hide() {
        animateVisibility(true);
    }

    /**
     * With animation on, hiding fades alpha from 1.0 to 0.2 and sets INVISIBLE at the end, while
     * showing sets VISIBLE at the start and fades from 0.2 to 1.0.
     */
    private void animateVisibility(final boolean hide) {
        if (cardLayout != null && animated) {
            Animator animator = ObjectAnimator.ofFloat(cardLayout, "alpha", hide ? 1.0f : 0.2f, hide ? 0.2f : 1.0f);
            animator.setDuration(animDuration);
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (!hide) {
                        cardLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (hide) {
                        cardLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
            animator.start();
        } else if (cardLayout != null) {
            if (hide) {
                cardLayout.setVisibility(View.INVISIBLE);
            } else {
                cardLayout.setVisibility(View.VISIBLE);
                cardLayout.setAlpha(1.0f);
            }
        }
    }

    /**
     * Records whether JSON should be pushed after the page loads, inflates the layout once, makes
     * sure it is attached, sets visibility, then loads the card URL into the tagged fragment.
     */
    private void showCard(final boolean initializing) {
        jsPushEnabled = initializing;

        if (cardLayout == null) {
            cardViewStub.setLayoutResource(R.layout.layout_answercard);
            cardLayout = (RelativeLayout) cardViewStub.inflate();
            cardLayout.setId(R.id.webviewcontainer);
            cardLayoutParams = (RelativeLayout.LayoutParams) cardLayout.getLayoutParams();
            // Sizes the new layout for the current orientation, since the params come straight
            // from the layout resource.
            onOrientationChanged(isLandScape());
        }
        // Adds the layout back only when it has no parent, so a layout already in the container is
        // never added twice.
        if (cardLayout.getParent() == null) {
            rootContainer.addView(cardLayout, cardLayoutParams);
        }

        if (!initializing) {
            animateVisibility(false);
        } else {
            // When shown from card state, the card stays invisible until an operation-0 event
            // makes it visible.
            cardLayout.setVisibility(View.INVISIBLE);
        }

        // Uses the current card's URL, or a fixed fallback address when the core or its current
        // card is null. The result may be null, and webFragment is set either way.
        webFragment = (BaseLinkFragment) showWebFragment(((CoreFactory.getCore(IAnswerCardCore.class) == null
                        || CoreFactory.getCore(IAnswerCardCore.class).getCurrentCard() == null)
                        ? "https://web.example/laren/" : CoreFactory.getCore(IAnswerCardCore.class).getCurrentCard().url),
                activity, cardLayout.getId(), hostFragment.getChildFragmentManager(), WEB_VIEW_TAG);
    }

    /**
     * The one-element array lets the anonymous lifecycle listener clear the reference in
     * onDestroy2, while the method still returns the created fragment. webViewListener is a field
     * initialized at construction, so it is already set here.
     */
    private BaseLinkFragment createWebFragment(String url) {
        final BaseLinkFragment[] fragmentHolder = new BaseLinkFragment[1];
        fragmentHolder[0] = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, webViewListener, false, false);
        fragmentHolder[0].setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {
            @Override
            public void onResume2(BaseFragment fragment) {
            }

            @Override
            public void onPause2(BaseFragment fragment) {
            }

            @Override
            public void onDestroy2(BaseFragment fragment) {
                fragmentHolder[0] = null;
            }

            @Override
            public void onHiddenChanged2(BaseFragment fragment, boolean hidden) {
            }

            @Override
            public void onSelectedChanged(BaseFragment fragment, boolean selected) {

            }

            @Override
            public void onStop2(BaseFragment fragment) {
            }

            @Override
            public void onAttach2(BaseFragment fragment) {

            }

            @Override
            public void onDetach3(BaseFragment fragment) {

            }
        });
        return fragmentHolder[0];
    }

    /**
     * Returns null, without touching any fragment, when the activity is null, finishing or
     * destroyed (checked only on API 17 and up) or when no FragmentManager is given.
     */
    private Fragment showWebFragment(String url, Activity activity, int layoutId, FragmentManager fragmentManager, String childTag) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed()) {
            Fragment fragment = null;
            if (fragmentManager != null) {
                if (!StringUtils.isEmpty(childTag)) {
                    fragment = fragmentManager.findFragmentByTag(childTag);
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // An existing fragment with this tag is reused and pointed at the new URL, so
                // repeated showCard calls keep a single web fragment.
                if (fragment == null) {
                    fragment = createWebFragment(url);
                } else {
                    ((IWebViewFragmentInterface) fragment).setUrl(url);
                }
                // Attaches a detached fragment, puts a fragment that is not added into the
                // container with the tag, or shows a hidden one. A fragment that is already added
                // and visible only gets its URL changed.
                if (fragment.isDetached()) {
                    transaction.attach(fragment);
                } else if (!fragment.isAdded()) {
                    transaction.replace(layoutId, fragment, childTag);
                } else if (fragment.isHidden()) {
                    transaction.show(fragment);
                }
                // commitAllowingStateLoss avoids an exception when the commit happens after the
                // activity has saved its state.
                transaction.commitAllowingStateLoss();
                return fragment;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Only three callbacks act: page start makes the WebView background transparent, page finish
     * may push card data, and errors are logged.
     */
    public IWebViewEventListener webViewListener = new IWebViewEventListener() {
        @Override
        public void shouldOverrideUrlLoading(WebView webView, String str) {

        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            if (webView != null) {
                webView.setBackgroundColor(0);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            MLog.debug("AnswerCardModule", "->onPageFinished url=%s", str);
            // A card shown by an operation-0 event skips the push, because showCard(false) cleared
            // jsPushEnabled.
            if (jsPushEnabled) {
                CompatOptional.ofNullable(DartsApi.getDartsNullable(IAnswerCardCore.class)).notNull(new CompatOptional.Function<IAnswerCardCore>() {
                    @Override
                    public void apply(IAnswerCardCore core) {
                        if (core.getCurrentCard() != null && !FP.isNullOrEmpty(core.getCurrentCard().json)) {
                            String json = core.getCurrentCard().json;
                            MLog.infoTagged("AnswerCardModule", "->onPageFinished apply json=%s", json);
                            refreshJsWithData(new AnswerCardPushTuWebEventArgs(json));
                        }
                    }
                });
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            MLog.info("AnswerCardModule", "->onReceivedError errorCode=%d,reson=%s", errorCode, description);
        }

        @Override
        public void changeHeight(int h) {

        }

        @Override
        public void handleBackAction() {

        }

        @Override
        public void onViewCreated(View rootView) {

        }

        @Override
        public Animation createAnim(int type, boolean enter, int duration) {
            return null;
        }

        @Override
        public void onReceivedTitle(WebView webView, String str) {

        }

        @Override
        public void onActWebData(String s) {

        }
    };

    /**
     * Resizes the container through the shared cardLayoutParams and does nothing before the first
     * inflation. Both branches keep a 750:730 width-to-height ratio.
     */
    @Override
    public void onOrientationChanged(boolean isLandscape) {
        if (cardLayout != null) {
            int frameWidth;
            int frameHeight;
            if (isLandscape) {
                // In landscape, the height is the short screen side minus 86dp, centred
                // horizontally 41dp from the top. For example, with a 1080 px short side and 86dp
                // equal to 258 px, the height is 822 and the width is 822*750/730 = 844.
                frameHeight = ScreenUtil.getInstance().getShortSide() - ScreenUtil.getInstance().dpToPx(86);
                frameWidth = frameHeight * 750 / 730;
                cardLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                cardLayoutParams.topMargin = ScreenUtil.getInstance().dpToPx(41);
            } else {
                // In portrait, the card spans the decor width, for example 1080 gives a height of
                // 1080*730/750 = 1051. addRule with 0 removes the centring that landscape set.
                frameWidth = ScreenUtil.getInstance().getDecorWidth();
                frameHeight = frameWidth * 730 / 750;
                cardLayoutParams.topMargin = ScreenUtil.getInstance().dpToPx(80);
                cardLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                int bottomSpace = ScreenUtil.getInstance().getLongSide() - cardLayoutParams.topMargin - frameHeight;

                // The offset is the negative distance between half the long side and the space
                // below the card. For example, with a 2340 long side and an 80dp margin of 240,
                // bottomSpace = 2340-240-1051 = 1049 and the offset is -|1170-1049| = -121.
                translateOffset = -1 *
                        Math.abs(ScreenUtil.getInstance().getLongSide() / 2 - bottomSpace);
            }
            cardLayoutParams.width = frameWidth;
            cardLayoutParams.height = frameHeight;
        }
    }

    /**
     * Hides the tagged fragment rather than removing it, so the same fragment can be shown again
     * through showWebFragment. Failures are only logged.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        MLog.debug("AnswerCardModule", "->leaveCurrentChannel ");
        try {
            ViewUtils.hideFragment(activity, hostFragment.getChildFragmentManager(), WEB_VIEW_TAG, true);
        } catch (Exception e) {
            MLog.error("AnswerCardModule", "->hideComponent error " + e);
        }
    }


    /**
     * Created on the first bind and kept, so later binds reuse the same binder and its one-time
     * subscription guard.
     */
    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new AnswerCardModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * Unbinding is passed to the binder only if onEventBind has created one.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
