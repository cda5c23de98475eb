/*
 * Default handlers for anchor auth results: each shows a dialog through a DialogLinkManager bound
 * to the given Activity, mostly using the result's message when it is non-empty and a string
 * resource otherwise. Several dialogs offer a contact-feedback button that opens the feedback
 * screen, shown only when the showFeedback flag of MobileLiveConfigData is set. Button presses in
 * the real-name dialogs report statistics events, and the real-name OK path hands off to an
 * IAuthResponseDiversity looked up lazily. release clears the Activity and dialog manager, which
 * every dialog handler dereferences, so handlers must not be called after it.
 */
package com.yy.mobile.livebizwrapper.mobilelive.auth;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.duowan.mobile.livebasebiz.feedback.FeedbackDialogListener;
import com.duowan.mobile.livebasebiz.feedback.FeedbackOkCancelColorDialog;
import com.duowan.mobile.livebasebiz.feedback.FeedbackOkDialog;
import com.duowan.mobile.livebasebiz.feedback.MobileLiveFeedback;
import com.example.configcenter.Publess;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.IAuthResponseDiversity;
import com.yy.mobile.livebasebiz.mobilelive.AnchorAuthResult;
import com.yy.mobile.livebizwrapper.config.MobileLiveConfigData;
import com.yy.mobile.login.ILoginPromptCore;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelColorContentDialog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.UriProvider;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * 这是一个关于提供主播权限判定主要逻辑的类，具体业务的时候可尝试实现这些类
 * 以满足特定业务要求
 *
 */
public class AnchorAuthCommonUiResponse extends AnchorAuthUiResponse {

    /**
     * Source of strings and colors and the context for dialogs, feedback and navigation; release
     * sets it to null.
     */
    public Activity activity;
    public DialogLinkManager dialogLinkManager;
    /**
     * Filled by resolveDiversity on first use rather than in the constructor.
     */
    public IAuthResponseDiversity authResponseDiversity;

    public AnchorAuthCommonUiResponse(Activity fragmentActivity) {
        this.activity = fragmentActivity;
        // One dialog manager per response object, created for the Activity passed in.
        dialogLinkManager = new DialogLinkManager(activity);
    }

    @Override
    public void showRealNameForbidden(final AnchorAuthResult result) {
        // Text and button both come from resources here; the result's own message is not shown.
        dialogLinkManager.showDialog(new FeedbackOkDialog(
                activity.getString(R.string.mobile_live_auth_realname_live_forbiding),
                activity.getString(R.string.mobile_live_auth_realnameing),
                activity.getResources().getColor(R.color.hp_sub_tips),
                false,
                false,
                new OkDialogListener() {
                    @Override
                    public void onOk() {
                        // Pressing OK only reports a statistics event.
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51304", "0003");
                    }
                },
                new FeedbackDialogListener() {
                    @Override
                    public void onContactServer() {
                        // Opens feedback with arguments 1 and 2, the same pair
                        // showUnderageForbidden uses.
                        MobileLiveFeedback.openFeedback(activity, 1, 2);
                    }
                }, Publess.of(MobileLiveConfigData.class).getData().showFeedback));
    }

    /**
     * Does nothing, so results routed here (code 112) produce no UI.
     */
    @Override
    public void handleNoDialog(AnchorAuthResult result) {
        //not implemented.
    }

    @Override
    public void showChannelIdError(AnchorAuthResult result) {
        // Fixed resource text; the result's message is ignored.
        dialogLinkManager.showDialog(new OkDialog(activity.getString(R.string.mobile_live_channle_id_error), true, true, null, false));
    }

    @Override
    public void showFeedbackError(AnchorAuthResult result) {
        // Same as showErrorMessage except that it allows the feedback button, which still also
        // needs the remote flag.
        showMessageDialog(result.getAuthMsg(), true);
    }

    @Override
    public void showErrorMessage(AnchorAuthResult result) {
        showMessageDialog(result.getAuthMsg(), false);
    }

    @Override
    public void showRealNameFailed(final AnchorAuthResult result) {
        // Falls back to a resource text when the server message is null or empty.
        dialogLinkManager.showDialog(new FeedbackOkCancelColorDialog(
                TextUtils.isEmpty(result.getAuthMsg()) ? activity.getString(R.string.mobile_live_auth_realname_live_forbid) : result.getAuthMsg(),
                activity.getString(R.string.mobile_live_auth_realname_ok),
                Color.TRANSPARENT,
                activity.getString(R.string.mobile_live_auth_realname_canle),
                activity.getResources().getColor(R.color.gray),
                false,
                false,
                new OkCancelDialogListener() {

                    @Override
                    public void onCancel() {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51304", "0002");
                    }

                    @Override
                    public void onOk() {
                        // The event is always reported first; then a logged-in user is passed to
                        // onAuthSuccess, and a logged-out user gets the login prompt instead.
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51304", "0001");
                        if (LoginUtil.isLogined()) {
                            // resolveDiversity is called twice, but once the lookup has succeeded
                            // the second call returns the cached field.
                            if (resolveDiversity() != null) {
                                resolveDiversity().onAuthSuccess(activity);
                            }
                        }else {
                            CoreFactory.getCore(ILoginPromptCore.class).showLoginPrompt(activity);
                        }
                    }
                }, new FeedbackDialogListener() {

            @Override
            public void onContactServer() {
                // In this dialog the feedback button does not open the feedback screen; it calls
                // onAuthFailure on the diversity handler.
                resolveDiversity().onAuthFailure(activity);
            }
        }, Publess.of(MobileLiveConfigData.class).getData().showFeedback
        ));
    }

    @Override
    public void showUnderageForbidden(AnchorAuthResult result) {
        // Passes no OK listener, so only the feedback button has an action of its own.
        dialogLinkManager.showDialog(new FeedbackOkDialog(
                TextUtils.isEmpty(result.getAuthMsg()) ? activity.getString(R.string.mobile_live_auth_underage_realname_live_forbid) : result.getAuthMsg(),
                activity.getString(R.string.mobile_live_auth_underage_realname_ok),
                Color.TRANSPARENT,
                true,
                false,
                null,
                new FeedbackDialogListener() {
                    @Override
                    public void onContactServer() {
                        MobileLiveFeedback.openFeedback(activity, 1, 2);
                    }
                }, Publess.of(MobileLiveConfigData.class).getData().showFeedback
        ));
    }

    @Override
    public void showBindPhoneTip(AnchorAuthResult result) {
        dialogLinkManager.showDialog(new FeedbackOkCancelColorDialog(
                TextUtils.isEmpty(result.getAuthMsg()) ? activity.getString(R.string.mobile_live_bind_tip) : result.getAuthMsg(),
                activity.getString(R.string.mobile_live_bind_tip_ok),
                Color.TRANSPARENT,
                activity.getString(R.string.mobile_live_bind_tip_cancel),
                Color.TRANSPARENT,
                true,
                false,
                new OkCancelDialogListener() {
                    @Override
                    public void onOk() {
                        // The navigation API is looked up twice; the null check skips navigation
                        // when no API is registered.
                        if (CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toBindPhoneNumberActivity(activity, false);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                },
                new FeedbackDialogListener() {
                    @Override
                    public void onContactServer() {
                        MobileLiveFeedback.openFeedback(activity, 1, 1);
                    }
                }, Publess.of(MobileLiveConfigData.class).getData().showFeedback
        ));
    }

    @Override
    public void showSendMessageTimeout(AnchorAuthResult result) {
        dialogLinkManager.showDialog(new OkDialog(activity.getString(R.string.mobile_live_forbid_user_send_message_time_out), true, true, null, false));
    }

    @Override
    public void showDefaultError(AnchorAuthResult result) {
        showMessageDialog(result.getAuthMsg(), false);
    }

    @Override
    public void showChannelError(AnchorAuthResult result) {
        // Unlike the other dialogs this one has no feedback button and uses literal button labels;
        // OK opens the review-rule page in a web view, and cancel does nothing.
        dialogLinkManager.showDialog(new OkCancelColorContentDialog(
                TextUtils.isEmpty(result.getAuthMsg()) ? activity.getString(R.string.mobile_live_get_channle_error) : result.getAuthMsg(),
                "去了解",
                "知道了",
                false,
                false,
                new OkCancelDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk() {
                        if (CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(activity, UriProvider.reviewRule);
                        }
                    }
                }));
    }

    /**
     * The feedback button appears only when the caller asks for it and the remote flag is set;
     * showErrorMessage and showDefaultError pass false, so they never show it.
     */
    private void showMessageDialog(String message, boolean showFeedback) {
        // An empty message falls back to the same channel-error resource that showChannelError
        // uses.
        dialogLinkManager.showDialog(new FeedbackOkDialog(
                TextUtils.isEmpty(message) ? activity.getString(R.string.mobile_live_get_channle_error) : message,
                "确定",
                activity.getResources().getColor(R.color.dialog_styles_right_text_color),
                false,
                false,
                new OkDialogListener() {
                    @Override
                    public void onOk() {
                    }
                },
                new FeedbackDialogListener() {
                    @Override
                    public void onContactServer() {
                        MobileLiveFeedback.openFeedback(activity, 1, 4);
                    }
                }, showFeedback && Publess.of(MobileLiveConfigData.class).getData().showFeedback
        ));
    }

    /**
     * Looks up IAuthResponseDiversity on first use and caches it; while the lookup returns null,
     * each call tries again.
     */
    private IAuthResponseDiversity resolveDiversity() {
        if (authResponseDiversity == null) {
            authResponseDiversity = ICoreManagerBase.getCore(IAuthResponseDiversity.class);
        }
        return authResponseDiversity;
    }

    @Override
    public void release() {
        // After this, every dialog handler would dereference null, so release must be the last
        // call on this object.
        this.dialogLinkManager = null;
        this.activity = null;
    }
}
