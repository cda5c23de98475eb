/*
 * Turns HTTP request outcomes into QoS data on the QoS looper. Each message carries a QosEntity;
 * handleMessage reduces its URI to a reporting key, records an InfoItem for failures other than a
 * missing connection, and sends every outcome to Hiido under HTTP_CODE. The items list is read and
 * cleared by QosManager's periodic report, which runs on the same looper, so the list is only
 * touched from one thread.
 */
package com.garvato.core.qos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.ResponseData;
import com.yy.mobile.http.TimeoutError;
import com.yy.mobile.http.error.NoConnectionError;
import com.yy.mobile.perf.loggable.model.InfoItem;
import com.yy.mobile.util.log.MLog;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 处理http日志的处理
 */
public class QosHttpHandler extends Handler {

    public List<InfoItem> items = new ArrayList<>();
    public static final String TAG = "QosHttpHandler";

    public QosHttpHandler(Looper looper) {
        super(looper);
    }

    private void recordError(String targetUri, String uri, boolean isTimeOut, RequestError error){
        InfoItem item = new InfoItem();
        item.time = QosManager.DATE_FORMAT.format(new Date());
        // Channel id falls back to 0 when the store has no state.
        item.channelId = YYStore.INSTANCE.getState() != null ? YYStore.INSTANCE.getState().getChannelData().getTopSid() : 0;
        item.code = IQosCore.HTTP_CODE;
        item.uri = targetUri;
        // Stays "-" when there is no error or no response data, as for timeouts, which pass a null
        // error.
        String httpStatusCode = "-";
        String serverIp = null;
        if(error != null){
            Map<String, Object> extendMap = error.extendMsg;
            if(extendMap != null){
                serverIp = (String) extendMap.get("serverIP");
            }
            ResponseData responseData = error.responseData;
            if(responseData != null){
                httpStatusCode = String.valueOf(responseData.statusCode);
            }
            item.errorDetail = error.toString(); //原始错误描述
            item.message = error.getMessage();
        }
        item.serverIp = serverIp;
        item.extra = "-";
        item.statusCode = httpStatusCode;
        // Timeouts get -1 and all other errors 0.
        item.errorCode = isTimeOut ? -1 : 0;
        item.fullUri = uri;
        items.add(item);
    }

    public List<InfoItem> getItems() {
        return items;
    }

    @Override
    public void handleMessage(Message msg) {
        QosEntity entity = (QosEntity) msg.obj;
        String targetUri;
        String scheme;
        String host;
        try {
            // An unparsable URI is logged and the message is dropped without any report.
            URI u = new URI(entity.uri);
            host = u.getHost();
            scheme = u.getScheme();
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
            return;
        }
        if(!QosManager.whitelistHosts.contains(host)){
            targetUri = scheme + "://" + host;
        }else{
            targetUri = stripQuery(entity.uri);
        }
        if (entity.error != null) {
            // Timeouts are recorded without error details, NoConnectionError is only logged, and
            // all other errors are recorded with their details; successes record nothing.
            if(entity.error instanceof TimeoutError){
                recordError(targetUri, entity.uri, true, null);
            }else if(!(entity.error instanceof NoConnectionError)){
                recordError(targetUri, entity.uri, false, entity.error);
            }else{
                MLog.warnTagged(TAG, "QOSHttpHandler uri=%s , error:%s" , entity.uri, entity.error);
            }
        }
        // Runs for every parsed message, success or failure.
        reportMetrics(entity, targetUri);
    }

    private void reportMetrics(QosEntity entity, String targetUri) {
        // Any error, including a missing connection, is reported as -1, and a success as 0.
        String httpStatusCode = "0";
        if(entity.error != null){
            httpStatusCode = "-1";
        }
        MLog.debugWithObject(TAG, "reportMetrics HTTP,uri=%s ,costTime=%d,httpStatusCode=%s", targetUri, entity.costTime, httpStatusCode);
        HiidoSDK.instance().reportReturnCode(IQosCore.HTTP_CODE, targetUri, entity.costTime, httpStatusCode);
    }

    public static String stripQuery(String uri) {
        // posQuery > 0 leaves a URI that has no "?" or starts with one unchanged; a/b?c returns
        // a/b.
        int posQuery = uri.indexOf("?");
        String normalized = uri;
        if (posQuery > 0) {
            normalized = uri.substring(0, posQuery);
        }
        return normalized;
    }

    /**
     * Payload of an HTTP message: costTime is the elapsed milliseconds measured by
     * QosRequestIntercepter, and error is null for a success.
     */
    static class QosEntity {
        public String uri;
        public long costTime;//消耗的时间
        public RequestError error;

        public QosEntity(String uri, long costTime, RequestError error) {
            this.uri = uri;
            this.costTime = costTime;
            this.error = error;
        }
    }

    public void clearItems() {
        items.clear();
    }
}
