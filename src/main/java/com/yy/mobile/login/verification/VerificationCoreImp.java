/*
 * Runs the server-driven image-captcha flow. The constructor registers the captcha message classes
 * and binds this core to their max type, so captcha responses are delivered to onProtocolSuccess.
 * Each NeedImageCodeRsp either creates or refreshes the shared verityCodeInfo (code id, task id
 * and decoded bitmap) and posts an event that shows the dialog, or clears that state and dismisses
 * the dialog. The three request methods build a VerifyImageCodeReq from that state and differ only
 * in request type. They do nothing until a response has filled verityCodeInfo.
 */
package com.yy.mobile.login.verification;

import android.graphics.Bitmap;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.login.event.IVerificationClient_dismissDialog_EventArgs;
import com.yy.mobile.login.event.IVerificationClient_showVerityDialog_EventArgs;
import com.yy.mobile.plugin.ycloud.PluginBus;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

/**
 * 验证码
 */
public class VerificationCoreImp extends AbstractBaseCore implements IVerificationCore{

    public static final String TAG = "VerificationCoreImp";
    /**
     * Registers both captcha message classes with ProtosMapper, then binds this instance under the
     * shared captcha max type so that decoded responses of that type reach onProtocolSuccess.
     */
    public VerificationCoreImp() {
        onEventBind();
        VerificationProtocol.registerProtocols();
        ProtosMapper.bindCore(VerificationProtocol.MsgMaxType.verificationMaxType.longValue(), this);
    }

    @Override
    public void executeVerify(String code) {
        // With no pending challenge there is no code id or task id to echo back, so the typed code
        // is dropped without sending anything.
        if (verityCodeInfo != null) {
            VerificationProtocol.VerifyImageCodeReq req = new VerificationProtocol.VerifyImageCodeReq();
            req.codeId = verityCodeInfo.codeId;
            // taskId is kept as an int in VerityCodeInfo and rewrapped in a Uint32 for every
            // request.
            req.taskId = new Uint32(verityCodeInfo.taskId);
            req.code = code;
            req.requestType = new Uint32(0);// 0 带校验码校验
            MLog.info(TAG, "[verification].[executeVerify] id=" + req.codeId + ",taskId=" + req.taskId + ",code=" + code + ",uid=" + LoginUtil.getCurrentUid());
            sendEntRequest(req);
        }
    }

    @Override
    public void reqChangeImageCode() {
        // Same request shape as executeVerify, but the code field is left unset and request type 2
        // asks the server for a fresh image for the same challenge.
        if (verityCodeInfo != null) {
            VerificationProtocol.VerifyImageCodeReq req = new VerificationProtocol.VerifyImageCodeReq();
            req.codeId = verityCodeInfo.codeId;
            req.taskId = new Uint32(verityCodeInfo.taskId);
            req.requestType = new Uint32(2);// ‘2’ 切图请求新的校验码
            MLog.info(TAG, "[verification].[reqChangeImageCode] id=" + req.codeId + ",taskId=" + req.taskId + ",uid=" + LoginUtil.getCurrentUid());
            sendEntRequest(req);
        }
    }

    @Override
    public void cancelVerify() {
        // Notifies the server with request type 1, then drops the local challenge. Later
        // executeVerify and reqChangeImageCode calls are no-ops until a new NeedImageCodeRsp
        // arrives.
        if (verityCodeInfo != null) {
            VerificationProtocol.VerifyImageCodeReq req = new VerificationProtocol.VerifyImageCodeReq();
            req.codeId = verityCodeInfo.codeId;
            req.taskId = new Uint32(verityCodeInfo.taskId);
            req.requestType = new Uint32(1);// ‘1’ 客户端放弃后通知服务器
            MLog.info(TAG, "[verification].[cancelVerify] id=" + req.codeId + ",taskId=" + req.taskId + ",uid=" + LoginUtil.getCurrentUid());
            sendEntRequest(req);
            if (verityCodeInfo != null) {
                verityCodeInfo = null;
            }
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        if (protocol == null) {
            return;
        }
        // Only the need-image-code response is handled here; every other min type under the bound
        // max type is ignored.
        if (protocol.getMinType().equals(VerificationProtocol.NeedImageCodeRsp.minType)) {
            VerificationProtocol.NeedImageCodeRsp rsp = (VerificationProtocol.NeedImageCodeRsp) protocol;
            // errorCode 0 means the result field is meaningful. Codes 120, 121 and 123 are only
            // logged and leave the current challenge and dialog untouched.
            switch (rsp.errorCode.intValue()) {
                case 0: {
                    //请求验证码校验结果
                    switch (rsp.result.intValue()) {
                        // Result 1 (code needed) acts only when no challenge is pending. A
                        // repeated request while the dialog is already up keeps the existing id
                        // and image and posts nothing.
                        case 1:
                            MLog.info(TAG, "[verification].[result:need code].id=" + rsp.codeId);
                            if (verityCodeInfo == null) {
                                verityCodeInfo = new VerityCodeInfo();
                                verityCodeInfo.updateFrom(rsp);

                                MLog.info(TAG, "[verification].[result:alertdialog].id=" + rsp.codeId);
                                PluginBus.INSTANCE.get().post(new IVerificationClient_showVerityDialog_EventArgs(0, verityCodeInfo.image));
                            }
                            break;
                        // Result 2 (wrong code) overwrites the pending challenge with the new id
                        // and image, creating it if absent, and posts dialog state 2 with the new
                        // bitmap.
                        case 2:
                            MLog.info(TAG, "[verification].[result:code error].id=" + rsp.codeId);
                            if (verityCodeInfo == null) {
                                verityCodeInfo = new VerityCodeInfo();
                            }
                            verityCodeInfo.updateFrom(rsp);

                            PluginBus.INSTANCE.get().post(new IVerificationClient_showVerityDialog_EventArgs(2, verityCodeInfo.image));
                            break;
                        // Result 3 answers a change-image request: the challenge is replaced and
                        // dialog state 4 is posted with the new bitmap.
                        case 3:
                            MLog.info(TAG, "[verification].[result:req new code].id=" + rsp.codeId);
                            if (verityCodeInfo == null) {
                                verityCodeInfo = new VerityCodeInfo();
                            }
                            verityCodeInfo.updateFrom(rsp);

                            PluginBus.INSTANCE.get().post(new IVerificationClient_showVerityDialog_EventArgs(4, verityCodeInfo.image));
                            break;
                        // Result 0 ends the flow: clearing the state makes the request methods
                        // no-ops, and the dialog is dismissed.
                        case 0:
                            MLog.info(TAG, "[verification].[result:dismissDialog]");
                            if (verityCodeInfo != null) {
                                verityCodeInfo = null;
                            }
                            PluginBus.INSTANCE.get().post(new IVerificationClient_dismissDialog_EventArgs());
                            break;
                        default:
                            break;
                    }
                }
                break;
                case 120:
                    MLog.info(TAG, "[verification].error=120");
                    break;
                case 121:
                    MLog.info(TAG, "[verification].error=121");
                    break;
                case 123:
                    MLog.info(TAG, "[verification].error=123");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Snapshot of the latest challenge. updateFrom overwrites all three fields, so no values from
     * an older challenge survive a refresh.
     */
    private class VerityCodeInfo {
        public String codeId;
        public int taskId;
        public Bitmap image = null;

        public void updateFrom(VerificationProtocol.NeedImageCodeRsp rsp) {
            codeId = rsp.codeId;
            taskId = rsp.taskId.intValue();
            // image is null when the bytes are missing or cannot be decoded, and the dialog event
            // is then posted with a null bitmap.
            image = decodeVerityImage(rsp.imageData);
        }
    }

    /**
     * Null means no challenge is pending. The request methods check this field and
     * onProtocolSuccess sets and clears it.
     */
    public VerityCodeInfo verityCodeInfo;

    /**
     * Logs the byte count (0 for null input) and returns null on any Throwable, including an Error
     * raised while decoding, so a bad image never propagates into the response handler.
     */
    private Bitmap decodeVerityImage(byte[] image) {
        if (image == null) {
            MLog.info(TAG, "[verification].imageSize=0");
        } else {
            MLog.info(TAG, "[verification].imageSize=" + image.length);
        }
        try {
            return ImageUtil.decodeBitmap(image, ImageConfig.defaultConfig());
        } catch (Throwable e) {
            MLog.error(TAG, "[verification].error=" + e.getMessage());
            System.gc();
            return null;
        }
    }
}
