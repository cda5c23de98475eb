/*
 * Implements the report core: builds report requests, relays their responses, uploads screenshots
 * and passes dialog requests to ReportManager. Report requests go out through sendEntRequest, and
 * responses come back through onProtocolSuccess, which posts each ReportResp result on RxBus.
 * Photo upload exists in two forms sharing the same multipart fields and the same rules for
 * parsing the response: uploadPhoto returns a cold Flowable that starts a new upload on each
 * subscription, while uploadScreenshot uploads at once and reports through RxBus success or
 * failure events. The recording and screenshot-path methods only delegate to SoundReportHelper or
 * post an event.
 */
package com.yy.mobile.ui.report;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.common.ReportManager;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IReportClientOnChatSettingGetScreenShotEventArgs;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.report.IReportCore;
import com.garvato.core.report.OnReportItemClickListener;
import com.garvato.core.report.ReportProtocol;
import com.garvato.core.report.event.IReportClientOnBroadChatSettingGetScreenShotEventArgs;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户举报{@link com.garvato.core.report.IReportCore}实现
 */
public class ReportCoreImpl extends AbstractBaseCore implements IReportCore {
    public static final String LOG_TAG = "ReportCoreImpl";

    /**
     * Runs event binding, protocol registration and core binding once per instance;
     * ProtosMapper.bindCore links this core to the report service type.
     */
    public ReportCoreImpl() {
        onEventBind();
        ReportProtocol.registerProtocols();
        ProtosMapper.bindCore(ReportProtocol.MsgMaxType.SERVICE_TYPE.longValue(), this);
    }

    @Override
    public void startChatRecord() {
       // Recording is owned by the SoundReportHelper singleton, so start and stop act on the same
       // recorder whichever core instance calls them.
       SoundReportHelper.Companion.getInstance().startRecord();
    }

    @Override
    public void stopChatRecord() {
       SoundReportHelper.Companion.getInstance().stopRecord();
    }

    @Override
    public void onBackgroundBroadChatRecord(String ssid, String imgPath) {
        // Does no work itself; subscribers of the posted event receive the ssid and image path.
        RxBus.getDefault().post(new IReportClientOnBroadChatSettingGetScreenShotEventArgs(ssid, imgPath));
    }

    @Override
    public void onChatRecord(String imgPath) {
        RxBus.getDefault().post(new IReportClientOnChatSettingGetScreenShotEventArgs(imgPath));
    }

    @Override
    public void sendReport(int bussiness, long subBusiness, int type, long suid, String content, String extParUrlEncoder, String recSsid, Map<String, String> extendInfo) {
        ReportProtocol.ReportReq req = new ReportProtocol.ReportReq();
        req.type = Uint32.toUInt(bussiness);
        req.chid = Uint32.toUInt(subBusiness);
        req.style = Uint32.toUInt(type);
        req.suid = Uint32.toUInt(suid);
        if (content != null) {
            req.content = content;
        }
        if (extParUrlEncoder != null) {
            req.extParUrlEncoder = extParUrlEncoder;
        }
        if (recSsid != null) {
            req.extProductorParm = recSsid;
        }
        if (extendInfo != null) {
            req.extendInfo = extendInfo;
        }
        MLog.info(LOG_TAG, "sendReport %s", req);
        sendEntRequest(req);
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol protocol = event.getProtocol();
        // Responses of any other min type are ignored here.
        if(ReportProtocol.ReportResp.RESP_TYPE.equals(protocol.getMinType())){
            handleReportResp((ReportProtocol.ReportResp)protocol);
        }
    }

    private void handleReportResp(ReportProtocol.ReportResp resp){
        int result = resp.result;
        // Both the numeric result and the response's extendInfo are forwarded unchanged;
        // subscribers decide what the result means.
        RxBus.getDefault().post(new IReportClient_onReport_EventArgs(result, resp.extendInfo));
    }

    @Override
    public Flowable<IReportCore.Result> uploadPhoto(final String filePath){
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                if(TextUtils.isEmpty(filePath)){
                    emitter.onError(new IllegalStateException("filepath is empty"));
                    return;
                }
                File file = new File(filePath);
                if (!file.exists()){
                    emitter.onError(new IllegalStateException("file of " + filePath + " is not exist"));
                    return;
                }

                // The web token and uid are read when the Flowable is subscribed, not when
                // uploadPhoto is called.
                String url = LinkUriProvider.uploadPhotoUrl;
                String token = LoginProtocol.Factory.getInstance().getWebToken();
                String uid = String.valueOf(LoginUtil.getCurrentUid());
                RequestParam requestParam = new DefaultRequestParam();
                requestParam.put(BUCKET_NAME_KEY, "fansorder");
                //公共参数
                requestParam.put(UID_KEY, uid);
                requestParam.put(TOKEN_KEY, token);
                requestParam.putFileWrapper(PHOTO_URL_KEY, new RequestParam.FileWrapper(file, UPLOAD_FILE_NAME));

                RequestManager.getInstance().uploadMultipart2(
                        url,
                        requestParam,
                        new ResponseListener<String>() {
                            @Override
                            public void onResponse(String response) {
                                emitter.onNext(response);
                            }
                        }, new ResponseErrorListener() {
                            @Override
                            public void onErrorResponse(RequestError error) {
                                emitter.onError(new IllegalStateException("uploadFail"));
                            }
                        }
                        , true);

            }
        }, BackpressureStrategy.BUFFER).map(new Function<String, IReportCore.Result>() {
            @Override
            public IReportCore.Result apply(String response) throws Exception {
                JSONObject jsonObject = new JSONObject(response);
                // optInt gives 0 when "result" is absent, so {"data":{"url":"x"}} still counts as
                // success.
                int result = jsonObject.optInt("result");
                if (0 == result) {
                    // With result 0, a missing "data" object makes getJSONObject throw, which
                    // becomes onError just like the explicit throw below.
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.has("url")) {
                        String url = data.getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            Result temResult = new Result();
                            temResult.code = result;
                            temResult.url = url;
                            return temResult;
                        }
                    }
                }
                // Reached when result is non-zero, "url" is missing or "url" is empty; for example
                // {"result":0,"data":{"url":""}} ends here.
                throw new IllegalStateException("result code != 0");

            }
        });
    }

    @Override
    public void uploadScreenshot(final String filePath, final int timeInterval, final String recSsid, final String defaultUrl){
        if(TextUtils.isEmpty(filePath)){
            MLog.warn(LOG_TAG, "[uploadScreenshot TextUtils.isEmpty(filepath)]");
            RxBus.getDefault().post(new IReportUploadClient_onUploadFail_EventArgs(defaultUrl));
            return;
        }
        File file = new File(filePath);
        if (!file.exists()){
            MLog.warn(LOG_TAG, "[uploadScreenshot !mScreenShot.exists()]");
            RxBus.getDefault().post(new IReportUploadClient_onUploadFail_EventArgs(defaultUrl,filePath));
            return;
        }

        // These values are captured when uploadScreenshot is called, before the request is built.
        final String url = LinkUriProvider.uploadPhotoUrl;
        final String token = LoginProtocol.Factory.getInstance().getWebToken();
        final String uid = "" + LoginUtil.getCurrentUid();
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if (MLog.isVerboseEnabled()) {
                    MLog.verbose(LOG_TAG, "uploadScreenshot upload pic success:" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("result");
                    // Same parsing rule as uploadPhoto: result 0 plus a non-empty data.url is the
                    // only success case.
                    if (0 == result) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("url")) {
                            String photoUrl = data.getString("url");
                            if (!TextUtils.isEmpty(photoUrl)) {
                                RxBus.getDefault().post(new IReportUploadClient_onUploadSuccess_EventArgs(photoUrl,timeInterval,recSsid,defaultUrl));
                                return;
                            }
                        }
                    }
                    MLog.warn(LOG_TAG, "[uploadScreenshot.IReportUploadClient_onUploadFail_EventArgs]");
                    RxBus.getDefault().post(new IReportUploadClient_onUploadFail_EventArgs(defaultUrl));
                } catch (Exception e) {
                    MLog.warn(LOG_TAG, "[uploadScreenshot.Exception IReportUploadClient_onUploadFail_EventArgs]");
                    RxBus.getDefault().post(new IReportUploadClient_onUploadFail_EventArgs(defaultUrl));
                    MLog.error(LOG_TAG, e);
                }
            }
        };

        ResponseErrorListener responseErrorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                if (MLog.isVerboseEnabled()) {
                    MLog.verbose(ReportCoreImpl.class, "upload pic fail");
                }
                RxBus.getDefault().post(new IReportUploadClient_onUploadFail_EventArgs(defaultUrl));
            }
        };
        RequestParam requestParam = new DefaultRequestParam();
        // The same multipart fields as in uploadPhoto: bucket name, uid, token, and the file sent
        // under photoUrl with the fixed file name upload.jpg.
        requestParam.put(BUCKET_NAME_KEY, "fansorder");
        //公共参数
        requestParam.put(UID_KEY, uid);
        requestParam.put(TOKEN_KEY, token);
        requestParam.putFileWrapper(PHOTO_URL_KEY, new RequestParam.FileWrapper(file, UPLOAD_FILE_NAME));
        RequestManager.getInstance().uploadMultipart2(url, requestParam, listener, responseErrorListener, true);
    }

    @Override
    public void showReportDialog(Activity activity, int bussiness, long subBusiness, long suid, String content, String extParUrlEncoder, String recSsid, Map<String, String> extendInfo, OnReportItemClickListener itemClickListener, DialogInterface.OnDismissListener dismissListener, int type) {
        // Pure delegation; the arguments go through in the same order, with type last.
        ReportManager.showReportDialog(activity,bussiness,subBusiness,suid,content,extParUrlEncoder,recSsid, extendInfo, itemClickListener, dismissListener, type);
    }

    /**
     * Form field names and the upload file name shared by uploadPhoto and uploadScreenshot.
     */
    public static final String UPLOAD_FILE_NAME = "upload.jpg";
    public static final String PHOTO_URL_KEY = "photoUrl";
    public static final String BUCKET_NAME_KEY = "bucketName";
    public static final String UID_KEY = "uid";
    public static final String TOKEN_KEY = "token";
}
