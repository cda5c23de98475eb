/*
 * Receives WeChat OpenSDK callbacks for the pay flow. onCreate builds the IWXAPI and passes it the
 * launching intent, and onNewIntent passes later intents to the same instance. For a pay response,
 * onResp posts the error code as event 15001 and forwards the response to WeChatPayChannel and, if
 * one exists, the YYPayUIKit. The activity then closes, whatever the response type.
 */
package com.baidu.xirang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.poly.wallet.paychannel.WeChatPayChannel;
import com.baidu.xirang.framework.event.EventHelper;
import com.baidu.xirang.yywrapper.PayConst;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import tv.athena.revenue.payui.YYPayUIKit;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI mIWXAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be created here because onNewIntent reuses it; handleIntent then calls onReq or
		// onResp on this activity.
		mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mIWXAPI.handleIntent(getIntent(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so a later getIntent returns this one rather than the launch
		// intent.
		setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
	}


    @Override
    public void onReq(BaseReq req) {
        // Only invalid requests close the activity; a valid request leaves it open.
        if (!req.checkArgs()) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are dispatched; the errCode is posted as a string, e.g. 0 becomes
        // "0".
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventHelper.postEventMsg(15001, String.valueOf(resp.errCode));
            WeChatPayChannel.handlerPayResult(this, resp);
            YYPayUIKit payUIKit = YYPayUIKit.getUIKit(PayConst.YY_APP_ID, PayConst.YY_APP_CHANNEL);
            if (payUIKit != null) {
                payUIKit.onWxPayResult(resp.errCode, resp.errStr);
            }
        }
        // Runs for every response, pay or not, so the activity never stays open after a result
        // arrives.
        finish();
    }

}
