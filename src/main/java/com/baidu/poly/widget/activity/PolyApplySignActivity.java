/*
 * Shows a signing prompt for a payment agreement and reports the final outcome to
 * PolyViewRouter.handleSignResult before finishing. onCreate reads the PolyParam and IChannelAuth
 * from the intent and shows a loading toast, then applySign fetches signInfo, signLogicType and
 * payChannel. The value of signLogicType decides what the prompt's button does: it either launches
 * AgreeNoPwdPayAuthActivity for Alipay or confirms the signing with the server under a 5-second
 * timeout. Two flags are shared across callbacks. mIsTimeOut lets only the first of the server
 * reply and the timeout act, and mIsAliPayErrorClose detects a return from the Alipay flow that
 * brought no OK result.
 */
package com.baidu.poly.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.poly.R;
import com.baidu.poly.http.Callback;
import com.baidu.poly.http.api.NopApi;
import com.baidu.poly.router.PolyViewRouter;
import com.baidu.poly.util.InstallUtils;
import com.baidu.poly.util.Logger;
import com.baidu.poly.util.param.PolyParam;
import com.baidu.poly.wallet.paychannel.IChannelAuth;
import com.baidu.poly.widget.AgreeNoPwdPayAuthActivity;
import com.baidu.poly.widget.sign.ApplySignSuccessView;
import com.baidu.poly.widget.sign.ApplySignView;
import com.baidu.poly.widget.toast.ToastHelper;
import com.baidu.poly.widget.toast.ToastLoadingView;
import com.baidu.poly.widget.toast.ToastUtil;

import org.json.JSONObject;

/**
 * 签约能力 Activity
 */
public class PolyApplySignActivity extends Activity {

    /**
     * Milliseconds to wait after onRestart before checking the Alipay flag, so that
     * onActivityResult, which Android delivers after onRestart, can clear the flag first.
     */
    private static final int ALIPAY_NO_RESULT_DELAY_TIME = 200;

    /**
     * Timeout in milliseconds for the server sign confirmation; when it fires, the result is
     * 1/1001.
     */
    private static final int DELAY_TIME = 5 * 1000;

    /**
     * Message what-code of the delayed timeout message handled in getHandler.
     */
    private static final int MSG_WHAT_TIME_OUT = 1;

    /**
     * 静态参数key ：PolyParam
     */
    public static final String PARAM_BUNDLE = "key_bundle";

    /**
     * 静态参数key : IChannelAuth
     */
    public static final String PARAM_CHANNEL_AUTH = "key_auth_channel";

    /**
     * A signLogicType equal to this, ignoring case, routes the button to the Alipay flow; any
     * other value routes it to the server flow.
     */
    private static final String SING_TO_CHANNLE = "SING_TO_CHANNLE";

    private static final String SING_TO_PAYSET = "SING_TO_PAYSET";

    /**
     * Request code for AgreeNoPwdPayAuthActivity; onActivityResult handles only this code.
     */
    private static final int REQUEST_CODE_ALI = 2;

    private RelativeLayout mContentView;

    private ToastLoadingView mToastLoadingView;

    private ApplySignView mApplySignView;

    private ApplySignSuccessView mApplySignSuccessView;

    private PolyParam mPolyParam;

    private String mPayChannel;

    /**
     * Sign payload from applySign, passed on to both the Alipay activity and openOperatePlatSign.
     */
    private String mSignInfo;

    /**
     * Tip text for the success view and the Alipay activity; it is an empty string when the server
     * omits it.
     */
    private String mSignSuccessText;

    private IChannelAuth mChannelAuth;

    private Handler mHandler;

    /**
     * One-shot guard for a server sign attempt: whichever of onSuccess, onError or the timeout
     * message first finds it false sets it to true, and the others then do nothing.
     */
    private volatile boolean mIsTimeOut = false;
    /**
     * Set to true when the Alipay activity is launched and cleared only by a RESULT_OK result for
     * REQUEST_CODE_ALI.
     */
    private volatile boolean mIsAliPayErrorClose = false;

    private String mLogicType;

    /**
     * 开通成功点击事件，回调收银台成功
     */
    View.OnClickListener onSureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Result code 0 with error code 0 reports success; the success view's sure button uses
            // this listener.
            onResult(0, 0, "  sign success ali");
        }
    };

    /**
     * 关闭功能，回调收银台取消
     */
    View.OnClickListener onCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports a cancel as resultCode 1 with errCode 1000.
            onResult(1, 1000, "user cancel");
        }
    };

    /**
     * 跳转alipay开通事件
     */
    View.OnClickListener onSignToAli = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PolyApplySignActivity.this.getApplySignView().startLoad(true);
            signToAli();
        }
    };

    /**
     * 开通动画点击事件
     */
    View.OnClickListener onSignToServer = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PolyApplySignActivity.this.getApplySignView().startLoad(false);
            signToServer();
        }
    };

    /**
     * 启动签约能力Activity
     */
    public static Intent openActivity(Context context, final PolyParam polyParam, IChannelAuth channelAuth) {
        // The PolyParam must be Parcelable and the IChannelAuth Serializable, because checkIntent
        // reads them back with getParcelableExtra and getSerializableExtra; the caller starts the
        // returned intent.
        Intent intent = new Intent(context, PolyApplySignActivity.class);
        intent.putExtra(PARAM_BUNDLE, polyParam);
        intent.putExtra(PARAM_CHANNEL_AUTH, channelAuth);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_activity_apply_sign_ability);
        // checkIntent already reported failure and called finish when channel auth is missing, so
        // onCreate returns early and loads no views or data.
        checkIntent();
        if (mChannelAuth == null) {
            return;
        }
        initView();
        initData();
    }

    private void checkIntent() {
        Intent intent = getIntent();
        mPolyParam = intent.getParcelableExtra(PARAM_BUNDLE);
        mChannelAuth = (IChannelAuth) intent.getSerializableExtra(PARAM_CHANNEL_AUTH);
        if (mChannelAuth == null) {
            // Reports failure (1/1000) to the router before finishing, so the caller still gets a
            // result.
            PolyViewRouter.getInstance().handleSignResult(1,
                    1000, "channel auth == null", null);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info("PolySign:" + this.getClass().getSimpleName() + ":onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("PolySign:" + this.getClass().getSimpleName() + ":onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info("PolySign:" + this.getClass().getSimpleName() + ":onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("PolySign", this.getClass().getSimpleName() + ":onRestart");
        // The success view serves only as a handler to post on here. If the Alipay activity came
        // back without a RESULT_OK result, the flag is still set after the delay, and the flow
        // ends with 1/1002.
        getApplySignSuccessView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PolyApplySignActivity.this.isAliPayErrorClose()) {
                    onResult(1, 1002,
                            "ali pay not result");
                }
            }
        }, ALIPAY_NO_RESULT_DELAY_TIME);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info("PolySign:" + this.getClass().getSimpleName() + ":onStop");
    }

    private void initView() {
        mContentView = (RelativeLayout) findViewById(R.id.poly_content_view);
        showToastLoading();
    }

    private void showBg() {
        View bg = findViewById(R.id.poly_bg);
        // Dims the background view to 65% opacity behind the prompt.
        bg.setAlpha(0.65f);
        bg.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Both callbacks dismiss the loading toast first. A reply missing any of the three
        // required fields, or an error, ends the activity with 1/1000.
        NopApi.getInstance().applySign(mPolyParam, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                hideToastLoading();
                // optString returns an empty string for absent keys, so isEmpty covers both
                // missing and empty fields.
                if (jsonObject == null || TextUtils.isEmpty(jsonObject.optString("signInfo"))
                        || TextUtils.isEmpty(jsonObject.optString("signLogicType"))
                        || TextUtils.isEmpty(jsonObject.optString("payChannel"))) {
                    onResult(1, 1000,
                            "server param less ");
                } else {
                    mPayChannel = jsonObject.optString("payChannel");
                    mSignInfo = jsonObject.optString("signInfo");
                    mLogicType = jsonObject.optString("signLogicType");
                    showApplySignView(jsonObject);
                }
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {
                hideToastLoading();
                onResult(1, 1000,
                        "server apply sign error,msg:" + errorMsg);
            }
        });
    }

    private void showToastLoading() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mToastLoadingView = ToastHelper.showToastLoading(mContentView, params, "正在加载...", -1);
    }

    private void showApplySignView(JSONObject data) {
        showBg();
        mApplySignView = (ApplySignView) findViewById(R.id.poly_apply_sign_view);
        if (data != null) {
            JSONObject promptDataJsonObject = data.optJSONObject("signPromptData");
            if (promptDataJsonObject == null) {
                // A missing signPromptData block becomes an empty object, so title, content,
                // colour and success text all fall back to empty strings.
                promptDataJsonObject = new JSONObject();
            }
            String color = promptDataJsonObject.optString("guideSignColor", "");
            String title = promptDataJsonObject.optString("guideSignTitleTxt", "");
            String content = promptDataJsonObject.optString("guideSignTxt", "");
            mSignSuccessText = promptDataJsonObject.optString("signSuccessTxt", "");

            mApplySignView.setTitle(title);
            mApplySignView.setContent(content, color);
        }

        mApplySignView.setVisibility(View.VISIBLE);

        mApplySignView.getCloseView().setOnClickListener(onCloseListener);

        // The button listener is chosen once, from mLogicType, when the prompt is shown.
        mApplySignView.getProgressBtn().setOnClickListener(
                SING_TO_CHANNLE.equalsIgnoreCase(mLogicType) ? onSignToAli : onSignToServer);
    }

    private void hideToastLoading() {
        ToastHelper.dismissToastLoading(mToastLoadingView);
    }

    public ApplySignSuccessView getApplySignSuccessView() {
        // The view is bound lazily. mSignSuccessText is copied into it only on the first call, so
        // later changes to the field never reach the view.
        if (mApplySignSuccessView == null) {
            mApplySignSuccessView = (ApplySignSuccessView) findViewById(R.id.poly_apply_sign_success_view);
            mApplySignSuccessView.setTipText(mSignSuccessText);
            mApplySignSuccessView.getSureBtn().setOnClickListener(onSureListener);
        }
        return mApplySignSuccessView;
    }

    /**
     * 处理ali结果
     */
    private void processNoPwdAgreeResult(Intent data) {
        // Results that arrive while the activity is finishing are dropped. A missing result extra
        // defaults to -1 and takes the generic failure branch.
        if (data != null && canReceive()) {
            int result = data.getIntExtra("result_key_ali_sign_result", -1);
            // 0 means success: the prompt is replaced by the success view, whose sure button then
            // reports 0/0.
            if (result == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PolyApplySignActivity.this.getApplySignView().setVisibility(View.GONE);
                        PolyApplySignActivity.this.getApplySignSuccessView().setVisibility(View.VISIBLE);
                    }
                });
            } else if (2 == result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PolyApplySignActivity.this.getApplySignView().reset();
                    }
                });
                ToastUtil.showSimple(this, "网络异常，请重试");

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PolyApplySignActivity.this.getApplySignView().reset();
                    }
                });
                ToastUtil.showSimple(this, "开通失败，请重试");
            }
        }
    }

    /**
     * 确认接收回调
     */
    private boolean canReceive() {
        return !isFinishing();
    }

    public ApplySignView getApplySignView() {
        if (mApplySignView == null) {
            mApplySignView = (ApplySignView) findViewById(R.id.poly_apply_sign_view);
        }
        return mApplySignView;
    }

    /**
     * 回调server，通知开通完成
     */
    private void signToServer() {
        // Clears the guard for a new attempt and replaces any pending timeout with a fresh
        // 5-second one before the request is sent.
        setIsTimeOut(false);
        Bundle param = new Bundle();
        param.putString("signInfo", mSignInfo);
        getHandler().removeMessages(MSG_WHAT_TIME_OUT);
        getHandler().sendEmptyMessageDelayed(MSG_WHAT_TIME_OUT, DELAY_TIME);
        NopApi.getInstance().openOperatePlatSign(param, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Acts only if neither the timeout nor an earlier callback has already settled
                // this attempt.
                if (!PolyApplySignActivity.this.isIsTimeOut()) {
                    PolyApplySignActivity.this.getHandler().removeCallbacksAndMessages(MSG_WHAT_TIME_OUT);
                    PolyApplySignActivity.this.setIsTimeOut(true);
                    ToastUtil.showSimple(PolyApplySignActivity.this, "开通成功");

                    PolyApplySignActivity.this.getApplySignView().setVisibility(View.GONE);
                    onResult(0, 0, "  sign success server");
                }
            }

            @Override
            public void onError(Throwable throwable, int errorNo, String errorMsg) {
                // On a server error the activity stays open and the prompt is reset for another
                // attempt.
                if (!PolyApplySignActivity.this.isIsTimeOut()) {
                    PolyApplySignActivity.this.setIsTimeOut(true);
                    PolyApplySignActivity.this.getHandler().removeCallbacksAndMessages(MSG_WHAT_TIME_OUT);
                    ToastUtil.showSimple(PolyApplySignActivity.this, "开通失败,请重试");
                    PolyApplySignActivity.this.getApplySignView().reset();
                }
            }
        });
    }

    /**
     * 唤起支付宝开通
     */
    private void signToAli() {
        // Without Alipay installed, nothing is launched: a toast is shown and the button is reset.
        if (InstallUtils.isAliPayInstalled(this)) {
            Intent intent = AgreeNoPwdPayAuthActivity.openActivity(PolyApplySignActivity.this,
                    mPayChannel,
                    mSignInfo,
                    mChannelAuth,
                    getTaskId(), mSignSuccessText, "SOURCE_SIGN_ABILITY");
            startActivityForResult(intent, REQUEST_CODE_ALI);
            // Marks the Alipay flow as outstanding; onActivityResult clears this only for
            // RESULT_OK.
            setAliPayErrorClose(true);
        } else {
            ToastUtil.showSimple(this, "未安装支付宝");
            getApplySignView().reset();
        }
    }

    /**
     * 结果回调
     */
    private void onResult(int resultCode, int errCode, String message) {
        // Common exit for every outcome: reports to the router, then closes this activity.
        PolyViewRouter.getInstance().handleSignResult(resultCode, errCode, message, null);
        finish();
    }

    /**
     * 获取handler 用与mock server开通功能 超过5秒，我们认为报错
     */
    public Handler getHandler() {
        // Lazily creates a main-looper handler. When the timeout message arrives before any server
        // callback, it sets the guard, shows a toast and ends with 1/1001.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg != null && !isIsTimeOut() && MSG_WHAT_TIME_OUT == msg.what) {
                        setIsTimeOut(true);
                        ToastUtil.showSimple(PolyApplySignActivity.this, "网络不给力，请稍后查看结果");
                        onResult(1, 1001, " sign fail over time");
                    }
                }
            };
        }
        return mHandler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("PolySign:" + this.getClass().getSimpleName() + ":onDestroy");
        // Drops a pending timeout so it cannot report after destruction.
        getHandler().removeMessages(MSG_WHAT_TIME_OUT);
        mHandler = null;
    }

    public boolean isIsTimeOut() {
        return mIsTimeOut;
    }

    public void setIsTimeOut(boolean isTimeOut) {
        this.mIsTimeOut = isTimeOut;
    }

    public boolean isAliPayErrorClose() {
        return mIsAliPayErrorClose;
    }

    public void setAliPayErrorClose(boolean aliPayErrorClose) {
        this.mIsAliPayErrorClose = aliPayErrorClose;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored here, which leaves the flag set so the
        // onRestart check reports 1/1002.
        if (REQUEST_CODE_ALI == requestCode && Activity.RESULT_OK == resultCode) {
            Logger.info("PolySign:" + this.getClass().getSimpleName() + ":onActivityResult");
            setAliPayErrorClose(false);
            processNoPwdAgreeResult(data);
        }
    }

    /**
     * The back key is swallowed, so the user leaves only through the close button or a finished
     * sign flow.
     */
    @Override
    public void onBackPressed() {
        //do nothing

    }
}
