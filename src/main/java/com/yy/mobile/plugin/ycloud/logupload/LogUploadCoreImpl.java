/*
 * Drives log collection and upload from several sources: server protocol notifications, push
 * events, a pending push saved in CommonPref, log-collect status responses and a list of
 * UploadBS2Info records saved to a file. Each source is turned into an UploadRequestInfo and then
 * a LogUploadRequest in a priority queue. A request starts immediately only if the queue was
 * empty; after that, every finished upload advances the queue through responseResultListener and
 * processUploadQueue. Token responses are applied to currentUploadRequest. uploadInfoList is
 * shared by loading, saving, queue-cancel and completion code, and non-zero protocol results or
 * timeouts are reported as alert events.
 */
package com.yy.mobile.plugin.ycloud.logupload;

import android.os.Handler;
import android.os.Looper;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.event.UploadLogPushEvent;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileRequestManager;
import com.yy.mobile.file.FileResponseErrorListener;
import com.yy.mobile.file.FileResponseListener;
import com.yy.mobile.file.data.DefaultFileDataParam;
import com.yy.mobile.file.data.FileDataParam;
import com.yy.mobile.file.data.FileGetRequest;
import com.yy.mobile.file.data.FilePutRequest;
import com.yy.mobile.file.data.FilePutResult;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.ILogUploadClient_onRequestOtherInfoNotify_EventArgs;
import com.yy.mobile.plugin.ycloud.alertmonitor.AlertEventManager;
import com.yy.mobile.plugin.ycloud.logupload.event.ILogUploadClient_onLogCollectStatusResult_EventArgs;
import com.yy.mobile.plugin.ycloud.logupload.event.ILogUploadClient_onReceiveUpLoadUrl_EventArgs;
import com.yy.mobile.ui.notify.UpLoadLogPush;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.UriProvider;
import com.garvato.core.alertmonitor.AlertEvent;
import com.garvato.core.alertmonitor.FuncAlertEvent;
import com.garvato.core.alertmonitor.ProtocolAlertEvent;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.EntError;
import com.garvato.core.ent.EntTimeoutError;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.logupload.ILogUploadCore;
import com.garvato.core.logupload.UploadRequestBaseInfo;
import com.garvato.core.logupload.UploadRequestInfo;
import com.garvato.core.utils.IConnectivityCore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives protocol replies through onProtocolSuccess and onProtocolError, because the
 * constructor binds it to the log-upload max type in ProtosMapper.
 */
public class LogUploadCoreImpl extends AbstractBaseCore implements ILogUploadCore {

    public static final String TAG = "LogUploadCoreImpl";
    /**
     * Created lazily by onEventBind and reused, so rebinding after onEventUnBind does not allocate
     * a new binder.
     */
    public EventBinder eventBinder;

    /**
     * Null until startUploadTask runs; getUploadInfoJson returns it as is.
     */
    public JSONObject logSwitchJson;
    /**
     * The request most recently started by addUploadRequest or processUploadQueue; token responses
     * are applied to it.
     */
    public IUploadBS2Request currentUploadRequest;
    /**
     * Starts at 0. processAutoLogin and onLoginSucceed compare a uid against it and reload the
     * upload state only when the value differs.
     */
    public long userId;
    /**
     * Used by nextRequestId; the first id handed out is 1, and later ids increase by one for each
     * request.
     */
    public AtomicInteger requestIdCounter = new AtomicInteger();

    /**
     * Upload records that are known but not finished. It is filled from the saved file and by
     * resumeUploads, shrunk by responseResultListener, and written back by
     * saveCurrentLogUploadInfo. Duplicates are kept out with contains, which relies on
     * UploadBS2Info equality.
     */
    public List<UploadBS2Info> uploadInfoList = new ArrayList<>();
    /**
     * The 32 is only an initial capacity, since PriorityBlockingQueue grows without bound. Its
     * order depends on how requests compare, which the priority and order values set in
     * addUploadRequest feed into.
     */
    public final PriorityBlockingQueue<IUploadBS2Request> uploadRequestQueue =
            new PriorityBlockingQueue<>(32);
    /**
     * The same file location is read by loadUploadRequestList and written by
     * saveCurrentLogUploadInfo.
     */
    public FileDataParam fileDataParam = new DefaultFileDataParam("garvato" + File.separator + "fd", "LocalLogUploadInfo");

    /**
     * Posts to the main looper and is passed to every LogUploadRequest.
     */
    public Handler handler;

    public AlertEventManager alertEventManager;
    /**
     * Static, so the flag is shared by all instances. It is set by onConnectivityChange and never
     * cleared here.
     */
    public static boolean networkChanged = false;

    /**
     * The order matters. Events are bound and protocols registered before any request is sent.
     * handler is created before processUploadLog, because that method can reach addUploadRequest
     * synchronously, and addUploadRequest hands handler to each new request.
     */
    public LogUploadCoreImpl() {
        MLog.info(TAG, "anwei-LogUploadCoreImpl");
        onEventBind();
        LogUploadProtocol.registerProtocols();
        ProtosMapper.bindCore(LogUploadProtocol.MsgMaxType.MAX_TYPE.longValue(), this);
        handler = new SafeDispatchHandler(Looper.getMainLooper());
        alertEventManager = new AlertEventManager();
        processAutoLogin();
        processUploadLog();
    }

    /**
     * With the initial userId of 0, a current uid of 0 (for example, not logged in) changes
     * nothing. A uid such as 12345 is stored, the saved upload list is reloaded and a status
     * request is sent.
     */
    private void processAutoLogin() {
        Long uid = LoginUtil.getCurrentUid();
        if (uid != userId) {
            MLog.info(TAG, "anwei-processAutoLogin userId = " + uid);
            userId = uid;
            loadUploadRequestList();
            cancelUploadTask();
        }
    }

    public int nextRequestId() {
        return requestIdCounter.incrementAndGet();
    }

    /**
     * The read is asynchronous, and all work happens in onResponse. Parsed records not yet in
     * uploadInfoList are appended, and those already present are dropped from the parsed list.
     * Then every record in uploadInfoList, including ones that were already present, is queued
     * again as a zip upload.
     */
    public void loadUploadRequestList() {
        if (fileDataParam != null) {
            MLog.warn(TAG, "getUploadRequestListInfo getDataDir:%s getDataKey:%s ", fileDataParam.getDirPath(), fileDataParam.getFileName());
        }
        try {
            final FileRequest fileRequest = new FileGetRequest(getContext(), fileDataParam);
            fileRequest.setResponseListener(new FileResponseListener<byte[]>() {
                @Override
                public void onResponse(byte[] data) {
                    final String stringData = new String(data);
                    if (!MLog.isDebugMode()) {
                        MLog.verbose(TAG, "anwei-getUploadRequestListInfo File data get %s", stringData);
                    }
                    try {
                        List<UploadBS2Info> searchList = JsonParser.parseList(stringData, UploadBS2Info.class);
                        // A parse failure is caught just below, so the loop is skipped but the
                        // existing uploadInfoList entries are still queued afterwards.
                        if (!BlankUtil.isEmpty(searchList)) {
                            Iterator<UploadBS2Info> iter = searchList.iterator();
                            while (iter.hasNext()) {
                                UploadBS2Info requestInfo = iter.next();
                                if (!uploadInfoList.contains(requestInfo)) {
                                    if(MLog.isDebuggable3()) {
                                        MLog.debug(TAG, "anwei-getUploadRequestListInfo requestInfo = " + requestInfo);
                                    }
                                    uploadInfoList.add(requestInfo);
                                } else {
                                    iter.remove();
                                }
                            }
                        }
                    } catch (Throwable th) {
                        MLog.errorWithThrowableTag(TAG, "anwei-getUploadLogPathInfo FileGetRequest JsonParser.parseJsonList Exception ", th);
                    }
                    // This runs even when nothing new was parsed, so each call re-queues the whole
                    // list. addUploadRequest's contains check is what limits duplicates in the
                    // queue.
                    if (!BlankUtil.isEmpty(uploadInfoList)) {
                        for (UploadBS2Info requestInfo : uploadInfoList) {
                            if(requestInfo != null) {
                                UploadRequestInfo uploadRequestInfo = new UploadRequestInfo(requestInfo.uploadFilePath, requestInfo.uploadid,
                                        requestInfo.host, requestInfo.zone, requestInfo.uploadChunkIp, requestInfo.uploadSessionid, requestInfo.uploadStartTime,
                                        requestInfo.uploadEndTime, requestInfo.isFeedBack, requestInfo.feedbackMsg, requestInfo.contactInfo,
                                        requestInfo.appId, requestInfo.uploadCost, requestInfo.uploadTimes, requestInfo.compressTime, requestInfo.uploadSumSize,
                                        requestInfo.uploadCurrentTime);
                                uploadRequestInfo.mContentType = "application/zip";
                                addUploadRequest(uploadRequestInfo);
                            }
                        }
                    }
                }
            });

            fileRequest.setErrorListener(new FileResponseErrorListener() {
                @Override
                public void onError(FileRequestException exception) {
                    MLog.errorWithThrowableTag(TAG, "anwei-getUploadLogPathInfo File data get error.", exception);
                }
            });

            FileRequestManager.getInstance().addRequest(fileRequest);
        } catch (Throwable th) {
            MLog.errorWithThrowableTag(TAG, "anwei-getUploadLogPathInfo FileGetRequest-Exception", th);
        }
    }

    /**
     * Builds a fixed switch configuration rather than fetching one. It stores the JSON for
     * getUploadInfoJson and posts it on the default bus as a request-other-info notification.
     */
    @Override
    public void startUploadTask() {
        try {
            logSwitchJson = new JSONObject("{\"code\":0,\"message\":\"\",\"data\":[{\"itemKey\":\"newlog\",\"switchs\":1},"
                    + "{\"itemKey\":\"perfmonitor\",\"switchs\":1},"
                    + "{\"itemKey\":\"advertisereport\",\"switchs\":1},"
                    + "{\"itemKey\":\"ulink\",\"switchs\":1}]}");
            RxBus.getDefault().post(new ILogUploadClient_onRequestOtherInfoNotify_EventArgs(logSwitchJson));
        } catch (JSONException e) {
            MLog.warn(TAG, "anwei-requestLogSwitchFlag parse json error", e);
        }
    }

    /**
     * Replays pushes stored under the UPLOAD_LOG key. The key is removed after a successful parse
     * and before any push is handled, so a failure while handling does not replay the same pushes
     * on the next construction. If parsing throws, the key stays, because the remove comes after
     * parseList.
     */
    public void processUploadLog() {
        if (!BlankUtil.isBlank(CommonPref.getInstance().get("UPLOAD_LOG"))) {
            try {
                String uploadLogjson = CommonPref.getInstance().getString("UPLOAD_LOG");
                if (!BlankUtil.isBlank(uploadLogjson)) {
                    List<UpLoadLogPush> upLoadLogPushes = JsonParser.parseList(uploadLogjson, UpLoadLogPush.class);
                    CommonPref.getInstance().remove("UPLOAD_LOG");
                    for (UpLoadLogPush info  : upLoadLogPushes) {
                        MLog.info(TAG, "anwei-onReceive from processUploadLog PUSH:PMobLogCollectNotify: info = " + info.toString());
                        Map<String, String> map = new HashMap<>();
                        map.put("start", info.getStartTime());
                        map.put("end", info.getEndTime());
                        map.put("sessionid", info.getSession());
                        // Stored pushes are treated like live push events, so fromHdid is true and
                        // the hdid flag goes into the ack and upload requests.
                        onLogCollectNotify(map, true);
                    }
                }
            } catch (Exception e) {
                MLog.error(TAG, "anwei-" + e.getMessage());
                MLog.error(TAG, "anwei-processUploadLog error");
            }
        }
    }

    /**
     * Overwrites the saved file with a JSON snapshot of the entire uploadInfoList. Write failures
     * are only logged, so the in-memory list and the file can drift apart.
     */
    public void saveCurrentLogUploadInfo() {
        try {
            final FileRequest<FilePutResult> fileRequest = new FilePutRequest(getContext(), fileDataParam, JsonParser.toJson(uploadInfoList).getBytes());
            fileRequest.setResponseListener(new FileResponseListener<FilePutResult>() {
                @Override
                public void onResponse(FilePutResult response) {
                    MLog.warn(TAG, "anwei-saveCurrentLogUploadInfo File data put %s", response);
                }
            });
            fileRequest.setErrorListener(new FileResponseErrorListener() {
                @Override
                public void onError(FileRequestException exception) {
                    MLog.error(TAG, "anwei-saveCurrentLogUploadInfo File data put error." + exception);
                }
            });
            FileRequestManager.getInstance().addRequest(fileRequest);
        } catch (Throwable th) {
            MLog.error(TAG, "anwei-saveCurrentLogUploadInfo File not found exception occurs, e = " + th);
        }
    }

    /**
     * Sends a log-collect status request. The reply arrives in onProtocolSuccess as
     * PMobLogCollectStatusRsp, and onLogCollectStatusResult then queues the uploads listed in it.
     */
    @Override
    public void cancelUploadTask() {
        LogUploadProtocol.PMobLogCollectStatusReq req = new LogUploadProtocol.PMobLogCollectStatusReq();
        CoreFactory.getEntCore().sendRequest(req, new DefaultEntRetryPolicy(5000, 2, 0.5f));
    }

    /**
     * A retCode of 0 means success and reports nothing. For example, retCode 3 with desc null
     * produces a PROTOCOL_RESULT_ABNORMAL alert whose description is "result:3,null".
     */
    public void addProtocolAbnormalAlertEventIfAbnormal(int maxType, int minType, int retCode, String desc) {
        if (retCode != 0) {
            MLog.info(TAG, "anwei-LogUploadCoreImpl addProtocolAbnormalAlertEventIfAbnormal maxType=" + maxType + ", minType=" + minType + ",result=" + retCode + ",desc=" + desc);
            AlertEvent alertEvent = new ProtocolAlertEvent(maxType, minType, AlertEvent.AlertEventErrorType.PROTOCOL_RESULT_ABNORMAL);
            alertEvent.setAlertDesc("result:" + String.valueOf(retCode) + "," + desc);
            alertEventManager.report(alertEvent);
        }
    }

    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs args) {
        IConnectivityCore.ConnectivityState previousState = args.getOldState();
        IConnectivityCore.ConnectivityState currentState = args.getNewState();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "anwei-LogUploadCoreImpl onConnectivityChange previousState=" + previousState
                    + ",currentState=" + currentState);
        }
        // Only a real transition to a usable state sets the flag. A repeat of the same state, or a
        // change to NetworkUnavailable, leaves it untouched.
        if (previousState != currentState && currentState != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            networkChanged = true;
        }
    }

    @Override
    public JSONObject getUploadInfoJson() {
        return logSwitchJson;
    }

    /**
     * Hands the token and result from a PGetMobLogCollectTokenRsp to the request last started, so
     * it must have been set by addUploadRequest or processUploadQueue before the response arrives.
     */
    public void applyToCurrentRequest(final String token, final int result) {
        currentUploadRequest.setParams(token, result);
    }


    /**
     * Cancels every queued request but leaves them in the queue. Cancelled ones that were
     * persisted and are not feedback uploads are added back to uploadInfoList. The list is then
     * saved, so the next loadUploadRequestList can queue them again.
     */
    @Override
    public void resumeUploads() {
        MLog.info(TAG, "anwei-cancelUpload mCurrentUploadRequestQueue size = " + uploadRequestQueue.size());
        if (!uploadRequestQueue.isEmpty()) {
            // The iterator of a PriorityBlockingQueue does not follow priority order, which is
            // fine here because every element is visited.
            for (IUploadBS2Request request : uploadRequestQueue) {
                if (request != null) {
                    request.cancel();
                    // The cast holds for requests added by addUploadRequest, which only ever
                    // enqueues LogUploadRequest instances.
                    LogUploadRequest tem = (LogUploadRequest) request;
                    UploadBS2Info requestInfo = tem.request.uploadInfo;
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "anwei-cancelUpload() requestInfo = " + requestInfo);
                    }
                    if (requestInfo != null) {
                        if (tem.request != null) {
                            UploadRequestBaseInfo uploadRequestInfo = tem.request.uploadRequestInfo;
                            if (uploadRequestInfo != null) {
                                if (uploadRequestInfo.mIsPersisted && !requestInfo.isFeedBack) {
                                    if (!uploadInfoList.contains(requestInfo)) {
                                        uploadInfoList.add(requestInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        saveCurrentLogUploadInfo();
    }

    /**
     * Only the status, upload and notify-ack requests raise alerts, and
     * addProtocolEntTimeoutAlertEvent filters further to timeouts. Errors on any other message
     * type, including the token request, are ignored.
     */
    @Override
    public void onProtocolError(IEntClient_onError_EventArgs args) {
        IEntProtocol proto = args.getProtocol();
        EntError error = args.getError();
        Uint32 msgType = proto.getMinType();
        if (msgType.equals(LogUploadProtocol.PMobLogCollectStatusReq.MIN_TYPE)) {
            addProtocolEntTimeoutAlertEvent(proto.getMaxType().intValue(), proto.getMinType().intValue(), error, null);
        } else if (msgType.equals(LogUploadProtocol.PMobLogCollectUploadReq.MIN_TYPE)) {
            addProtocolEntTimeoutAlertEvent(proto.getMaxType().intValue(), proto.getMinType().intValue(), error, null);
        } else if (msgType.equals(LogUploadProtocol.PMobLogCollectNotifyAckReq.MIN_TYPE)) {
            addProtocolEntTimeoutAlertEvent(proto.getMaxType().intValue(), proto.getMinType().intValue(), error, null);
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol proto = args.getProtocol();
        Uint32 msgType = proto.getMinType();
        if (msgType.equals(LogUploadProtocol.PMobLogCollectNotify.MIN_TYPE)) {
            LogUploadProtocol.PMobLogCollectNotify pMobLogCollectNotify = (LogUploadProtocol.PMobLogCollectNotify) proto;
            MLog.info(TAG, "anwei-onReceive:PMobLogCollectNotify: rsp = " + pMobLogCollectNotify.toString());
            onLogCollectNotify(pMobLogCollectNotify.extendInfo, false);
        } else if (msgType.equals(LogUploadProtocol.PMobLogCollectStatusRsp.MIN_TYPE)) {
            LogUploadProtocol.PMobLogCollectStatusRsp pMobLogCollectStatusRsp = (LogUploadProtocol.PMobLogCollectStatusRsp) proto;
            MLog.info(TAG, "anwei-onReceive:PMobLogCollectStatusRsp: rsp = " + pMobLogCollectStatusRsp.toString());
            addProtocolAbnormalAlertEventIfAbnormal(proto.getMaxType().intValue(), proto.getMinType().intValue(),pMobLogCollectStatusRsp.result.intValue(), null);
            ILogUploadClient_onLogCollectStatusResult_EventArgs logCollectStatusResult_EventArgs = new ILogUploadClient_onLogCollectStatusResult_EventArgs(pMobLogCollectStatusRsp.result.intValue(),
                    pMobLogCollectStatusRsp.content, pMobLogCollectStatusRsp.extendInfo);
            onLogCollectStatusResult(logCollectStatusResult_EventArgs);
        } else if (msgType.equals(LogUploadProtocol.PMobLogCollectUploadRsp.MIN_TYPE)) {
            LogUploadProtocol.PMobLogCollectUploadRsp pMobLogCollectUploadRsp = (LogUploadProtocol.PMobLogCollectUploadRsp) proto;
            MLog.info(TAG, "anwei-onReceive:PMobLogCollectUploadRsp: rsp = " + pMobLogCollectUploadRsp.toString());
            addProtocolAbnormalAlertEventIfAbnormal(proto.getMaxType().intValue(), proto.getMinType().intValue(), pMobLogCollectUploadRsp.result.intValue(), null);
        } else if (msgType.equals(LogUploadProtocol.PMobLogCollectNotifyAckRsp.MIN_TYPE)) {
            LogUploadProtocol.PMobLogCollectNotifyAckRsp pMobLogCollectNotifyAckRsp = (LogUploadProtocol.PMobLogCollectNotifyAckRsp) proto;
            MLog.info(TAG, "anwei-onReceive:PMobLogCollectNotifyAckRsp: rsp = " + pMobLogCollectNotifyAckRsp.toString());
            addProtocolAbnormalAlertEventIfAbnormal(proto.getMaxType().intValue(), proto.getMinType().intValue(), pMobLogCollectNotifyAckRsp.result.intValue(), null);
        } else if (msgType.equals(LogUploadProtocol.PGetMobLogCollectTokenRsp.MIN_TYPE)) {
            MLog.info(TAG, "anwei-onReceive:PGetMobLogCollectTokenRsp: rsp = " + proto.toString());
            LogUploadProtocol.PGetMobLogCollectTokenRsp pGetMobLogCollectTokenRsp = (LogUploadProtocol.PGetMobLogCollectTokenRsp) proto;
            addProtocolAbnormalAlertEventIfAbnormal(proto.getMaxType().intValue(), proto.getMinType().intValue(), pGetMobLogCollectTokenRsp.result.intValue(), null);
            applyToCurrentRequest(pGetMobLogCollectTokenRsp.token, pGetMobLogCollectTokenRsp.result.intValue());
        }
    }

    /**
     * Rereads the saved list, which queues its records again; it does not cancel anything.
     */
    @Override
    public void stopUploads() {
        loadUploadRequestList();
    }

    /**
     * The token passed in is sent as the ack's token. onLogCollectNotify passes the session id
     * here, and fromHdid adds hdid "1".
     */
    @Override
    public void uploadFile(String token, Boolean fromHdid) {
        LogUploadProtocol.PMobLogCollectNotifyAckReq uploadCollectNotifyAckReq = new LogUploadProtocol.PMobLogCollectNotifyAckReq();
        uploadCollectNotifyAckReq.token = token;
        if (fromHdid) {
            uploadCollectNotifyAckReq.extendInfo.put("hdid", "1");
        }
        CoreFactory.getEntCore().sendRequest(uploadCollectNotifyAckReq, new DefaultEntRetryPolicy(5000, 2, 0.5f));
    }

    /**
     * Each blank argument is left out of the request, so for example a blank zip sends no logUrl
     * and a blank status sends no "status" entry.
     */
    @Override
    public void uploadLogFileWithMeta(String sessionId, String zip, String uploadStatus, Boolean fromHdid) {
        MLog.info(TAG, "anwei-doPMobLogCollectUploadReq sessionid = " + sessionId + " url = " + zip + " status = " + uploadStatus);
        LogUploadProtocol.PMobLogCollectUploadReq uploadCollectUploadReq = new LogUploadProtocol.PMobLogCollectUploadReq();
        if (!BlankUtil.isBlank(zip)) {
            uploadCollectUploadReq.logUrl = zip;
        }
        if (!BlankUtil.isBlank(sessionId)) {
            uploadCollectUploadReq.extendInfo.put("sessionid", sessionId);
        }
        if (!BlankUtil.isBlank(uploadStatus)) {
            uploadCollectUploadReq.extendInfo.put("status", uploadStatus);
        }
        if (fromHdid) {
            uploadCollectUploadReq.extendInfo.put("hdid", "1");
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "anwei-doPMobLogCollectUploadReq req = " + uploadCollectUploadReq);
        }
        CoreFactory.getEntCore().sendRequest(uploadCollectUploadReq, new DefaultEntRetryPolicy(5000, 2, 0.5f));
    }

    /**
     * Reports only EntTimeoutError as a not-acknowledged protocol alert; any other error type is
     * ignored.
     */
    public void addProtocolEntTimeoutAlertEvent(int maxType, int minType, EntError error, String extraInfo) {
        if (error instanceof EntTimeoutError) {
            MLog.info(TAG, "anwei-LogUploadCoreImpl addProtocolEntTimeoutAlertEvent maxType=" + maxType + ", minType=" + minType + ",error=" + error + ",desc=" + extraInfo);
            AlertEvent alertEvent = new ProtocolAlertEvent(maxType, minType, AlertEvent.AlertEventErrorType.PROTOCOL_NOT_ACK);
            alertEvent.setAlertDesc(extraInfo);
            alertEventManager.report(alertEvent);
        }
    }

    /**
     * The error code is attached as the "code" extra, and the description is the fixed prefix
     * followed by errorStr.
     */
    @Override
    public void reportUploadError(AlertEvent.AlertEventErrorType type, int errorCode, String errorStr) {
        MLog.info(TAG, "anwei-addFuncAlertEvent code=" + errorCode + ", desc=" + errorStr);
        AlertEvent alertEvent = new FuncAlertEvent(FuncAlertEvent.UgcFunction.UPLOAD_LOG, type);
        String errorMsg = "Upload video error message:" + errorStr;
        alertEvent.addExtra("code", String.valueOf(errorCode));
        alertEvent.setAlertDesc(errorMsg);
        alertEventManager.report(alertEvent);
    }

    /**
     * Asks the server for an upload token for fileName. The reply is handled in onProtocolSuccess,
     * which applies it to currentUploadRequest.
     */
    @Override
    public void uploadLogFile(String fileName, Boolean fromHdid) {
        MLog.info(TAG, "anwei-doPGetMobLogCollectTokenReq fileName:" + fileName);
        LogUploadProtocol.PGetMobLogCollectTokenReq req = new LogUploadProtocol.PGetMobLogCollectTokenReq();
        req.fileName = fileName;
        if (fromHdid) {
            req.extendInfo.put("hdid", "1");
        }
        MLog.info(TAG, "anwei-doPGetMobLogCollectTokenReq req: " + req);
        CoreFactory.getEntCore().sendRequest(req, new DefaultEntRetryPolicy(5000, 2, 0.5f));
    }

    /**
     * Wraps the info in a LogUploadRequest. Feedback uploads get HIGH priority, and each request
     * gets the next order number. The request starts at once, on YYTaskExecutor, only if the queue
     * was empty at the time of the check. Otherwise it waits until processUploadQueue reaches it
     * after an earlier upload reports back.
     */
    @Override
    public void addUploadRequest(final UploadRequestInfo requestInfo) {
        if (BlankUtil.isNull(requestInfo)) {
            MLog.info(TAG, "anwei-startUpload requestInfo is null");
            return;
        }
        MLog.info(TAG, "anwei-startUpload requestInfo = " + requestInfo +
                " mCurrentUploadRequestQueue.size()= " + uploadRequestQueue.size());
        final LogUploadRequest request = new LogUploadRequest(handler);
        if (requestInfo.mIsFeedBack) {
            request.setPriority(IUploadBS2Request.Priority.HIGH);
        }
        request.setOrder(nextRequestId());
        request.setUploadInfo(requestInfo);
        request.setResponseResultListener(responseResultListener);
        // The started request is still offered below and becomes the queue head, because
        // processUploadQueue finds its next request by peeking at the head.
        if (uploadRequestQueue.isEmpty()) {
            currentUploadRequest = request;
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    request.start();
                }
            });
        }

        // Equality is decided by LogUploadRequest, so an equal request already queued is not added
        // twice.
        if(!uploadRequestQueue.contains(request)) {
            uploadRequestQueue.offer(request);
        }

        MLog.info(TAG, "anwei-startUpload mCurrentUploadRequestQueue.size()= " + uploadRequestQueue.size());
    }

    /**
     * Runs when an upload reports a result. It drops that upload's record from uploadInfoList so
     * the record is not restored from memory, then advances the queue. The file is not rewritten
     * here.
     */
    public IUploadResponseResult responseResultListener = new IUploadResponseResult() {
        @Override
        public void onResponse(UploadResponseResult responseResult) {
            if (!BlankUtil.isEmpty(uploadInfoList)) {
                uploadInfoList.remove(responseResult.uploadBS2Info);
            }
            LogUploadCoreImpl.this.onUploadResponse(responseResult);
        }
    };

    /**
     * Handles a live push the same way as a stored one, with fromHdid true. It then clears
     * UPLOAD_LOG so the same push is not replayed from CommonPref by processUploadLog.
     */
    public void onUploadLogPush(UploadLogPushEvent pushEvent) {
        UpLoadLogPush pushinfo = pushEvent.getNotifyInfo();
        MLog.info(TAG, "anwei-onReceive from PUSH:PMobLogCollectNotify: info = " + pushinfo.toString());
        Map<String, String> map = new HashMap<>();
        map.put("start", pushinfo.getStartTime());
        map.put("end", pushinfo.getEndTime());
        map.put("sessionid", pushinfo.getSession());
        onLogCollectNotify(map, true);
        CommonPref.getInstance().remove("UPLOAD_LOG");
    }

    public void onSvcConnectChange(IEntClient_onSvcConnectChange_EventArgs event) {
        event.getState();
    }

    /**
     * Same reload-on-change rule as processAutoLogin, but the uid comes from the login event.
     * Logging in again as the same user does nothing.
     */
    public void onLoginSucceed(final IAuthClient_onLoginSucceed_EventArgs event) {
        long uid = event.getUid();
        MLog.info(TAG, "anwei-onLoginSucceeduserId:" + uid);
        if (uid != userId) {
            userId = uid;
            MLog.info(TAG, "anwei-onLoginSucceed, LogUploadCoreImpl userId = " + uid);
            loadUploadRequestList();
            cancelUploadTask();
        }
    }

    /**
     * A non-blank sessionid is required. It is acked first, with uploadFile, and then used to
     * build the upload. With start and end but a blank sessionid, nothing is queued and an error
     * is logged. For example, {start:"a", end:"b", sessionid:"s"} acks "s" and queues a zip upload
     * unless an UploadBS2Info("a","b") equal to it is already in uploadInfoList.
     */
    public void onLogCollectNotify(final Map<String, String> extendInfo, final Boolean fromHdid) {
        MLog.info(TAG, "anwei-onLogCollectNotify extendInfo = " + extendInfo);
        String sessionid = "";
        if (extendInfo.containsKey("sessionid") && !BlankUtil.isBlank(extendInfo.get("sessionid"))) {
            sessionid = extendInfo.get("sessionid");
            uploadFile(sessionid, fromHdid);
        }
        if (!extendInfo.isEmpty() && extendInfo.containsKey("start") && extendInfo.containsKey("end")) {
            String start = extendInfo.get("start");
            String end = extendInfo.get("end");
            if(!BlankUtil.isBlank(sessionid)) {
                Map<String, String> map = new HashMap<>();
                map.put("start", start);
                map.put("end", end);
                map.put("sessionid", sessionid);
                UploadBS2Info requestInfo = new UploadBS2Info(start, end);
                if (!uploadInfoList.contains(requestInfo)) {
                    UploadRequestInfo uploadInfo = new UploadRequestInfo(start, end, sessionid);
                    if (fromHdid) {
                        uploadInfo.isFromHdid = true;
                    }
                    uploadInfo.mContentType = "application/zip";
                    addUploadRequest(uploadInfo);
                }
            } else {
                MLog.error(TAG, "anwei-onLogCollectNotify formatTimeOutPut wrong");
            }
        } else {
            MLog.error(TAG, "anwei-onLogCollectNotify extendInfo format wrong");
        }
    }

    /**
     * Only status 0 is processed. Each non-empty entry is queued unless an equal UploadBS2Info for
     * its start and end is already in uploadInfoList. No hdid flag is set on these uploads.
     */
    public void onLogCollectStatusResult(ILogUploadClient_onLogCollectStatusResult_EventArgs args) {
        int result = args.getStatus();
        List<Map<String, String>> listMap = args.getResults();
        Map<String, String> extras = args.getExtras();
        MLog.info(TAG, "anwei-onLogCollectStatusResult result = " + result + " content = " + listMap + " extendInfo = " + extras);
        if (result == 0) {
            if (!BlankUtil.isEmpty(listMap)) {
                for (Map<String, String> map : listMap) {
                    if (!map.isEmpty()) {
                        String start = map.get("start");
                        String end = map.get("end");
                        String sessionid = map.get("sessionid");
                        UploadBS2Info uploadBS2Info = new UploadBS2Info(start, end);
                        if (!uploadInfoList.contains(uploadBS2Info)) {
                            UploadRequestInfo uploadRequestInfo = new UploadRequestInfo(start, end, sessionid);
                            uploadRequestInfo.mContentType = "application/zip";
                            addUploadRequest(uploadRequestInfo);
                        }
                    }
                }
            }
        }
    }

    private void onUploadResponse(final UploadResponseResult responseResult) {
        MLog.info(TAG, "anwei-uploadResponseHandle mCurrentUploadRequestQueue.size() = " + uploadRequestQueue.size());
        processUploadQueue();
    }

    /**
     * Called after each upload result. If the head request is not dropped, it is restarted on the
     * calling thread, whereas addUploadRequest uses an executor.
     */
    private void processUploadQueue() {
        final IUploadBS2Request request;
        MLog.info(TAG, "anwei-uploadResponseQueue mCurrentUploadRequestQueue.size() = " + uploadRequestQueue.size());
        if (!uploadRequestQueue.isEmpty()) {
            try {
                request = uploadRequestQueue.peek();
                if (request != null) {
                    LogUploadRequest requestImp = (LogUploadRequest) request;
                    UploadBS2Info requestInfo = requestImp.request.uploadInfo;
                    // a head request in state 9 or -6 is dropped and the next one is examined
                    if (!BlankUtil.isNull(requestInfo) && (9 == requestInfo.uploadState ||
                            -6 == requestInfo.uploadState)) {
                        uploadRequestQueue.take();
                        // Each recursion removes one element, so the depth is bounded by the queue
                        // size, and an empty queue ends it.
                        processUploadQueue();
                    } else {
                        currentUploadRequest = request;
                        request.start();
                    }
                }
                MLog.info(TAG, "anwei-uploadResponseHandle mCurrentUploadRequestQueue.size() = " + uploadRequestQueue.size());
            } catch (InterruptedException e) {
                MLog.error(TAG, "anwei-uploadResponseResult InterruptedException e = " + e);
            }
        }
    }

    /**
     * An empty URL or "-1" means the upload failed, and only a failure toast is shown. Otherwise
     * the URL is sent as the "url" parameter to UriProvider.recordUpload.
     */
    public void onReceiveUpLoadUrl(ILogUploadClient_onReceiveUpLoadUrl_EventArgs args) {
        String uploadUrl = args.getUrl();
        if (FP.isNullOrEmpty(uploadUrl) || uploadUrl.equals("-1")) {
            String msg = "上传文件失败";
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            return;
        }
        ResponseListener<String> okListener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing is moved to the computation scheduler. A "result" of 0 shows the success
                // toast. Any other value, a missing field or a parse exception goes to
                // showUploadUrlError.
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            com.google.gson.JsonObject json = new com.google.gson.JsonParser().parse(response).getAsJsonObject();
                            int result = json.getAsJsonPrimitive("result").getAsInt();
                            if (result == 0) {
                                String msg = "上传文件成功";
                                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                            } else {
                                showUploadUrlError("onReceiveUpLoadUrl onResponse failed");
                            }
                        } catch (Throwable th) {
                            showUploadUrlError(th.toString());
                        }
                    }
                });
            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                showUploadUrlError(error.toString());
            }
        };

        String url = UriProvider.recordUpload;
        RequestParam requestParam = new DefaultRequestParam();
        requestParam.put("url", uploadUrl);
        MLog.info(TAG, uploadUrl);
        RequestManager.getInstance().queryStringCached(url, requestParam, okListener, errorListener, true);
    }

    /**
     * Used for every failure after the URL was sent. It shows one fixed toast and logs the
     * specific error text.
     */
    private void showUploadUrlError(String error) {
        String msg = "上传返回URL失败";
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        MLog.error(TAG, "onReceiveUpLoadUrl Error = " + error);
    }

    /**
     * The binder is created only once, and its bindEvent ignores repeated calls while still bound,
     * so calling this twice does not double the subscriptions.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if(eventBinder == null) {
            eventBinder = new LogUploadCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
