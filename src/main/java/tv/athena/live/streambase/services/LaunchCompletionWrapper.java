/*
 * Turns the raw launch callbacks into typed protobuf-nano responses and reports each request's
 * start, success and failure through SMServerReportUtil. A subclass supplies getMessageClass,
 * which is used to create the response object and as the report key for start and failure; it may
 * override the typed onLaunchSuccess to receive the parsed message.
 */
package tv.athena.live.streambase.services;

import com.google.protobuf.nano.MessageNano;

import tv.athena.live.streambase.hiidoreport.SMServerReportUtil;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.base.LaunchCompletion;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.core.Unpack;

public abstract class LaunchCompletionWrapper<T extends MessageNano> extends LaunchCompletion {
    public static final String logTag = "LaunchCompletionWrapper";

    @Override
    public void onLaunchStart(int seq) {
        super.onLaunchStart(seq);
        SMServerReportUtil.INSTANCE.recordRequestStart(seq, getMessageClass());
    }

    @Override
    public void onLaunchSuccess(int seq, int code, Unpack unpack) {
        try {
            // The typed callback runs before reportSuccess, so an exception from newInstance,
            // mergeFrom or the subclass's own handler skips the success report and ends in
            // onLaunchFailed with ResponseError.
            T response = getMessageClass().newInstance();
            MessageNano.mergeFrom(response, unpack.popAllBytes());
            onLaunchSuccess(seq, code, response);
            SMServerReportUtil.INSTANCE.reportSuccess(seq, response);
        } catch (Exception e) {
            e.printStackTrace();
            YLKLog.info(logTag, "onLaunchSuccess mergeFrom failed " + e.getMessage());
            onLaunchFailed(LaunchFailure.ResponseError, "实体类解析失败");
        }
    }

    /**
     * Default does nothing; override to consume the parsed response.
     */
    public void onLaunchSuccess(int seq, int code, T response) {}

    public abstract Class<T> getMessageClass();

    @Override
    public void onLaunchFailed(LaunchFailure failure, String desc) {
        // Logs and reports the failure keyed by message class.
        YLKLog.error(logTag, "onLaunchFailed failure:%s, msg:%s", failure, desc);
        SMServerReportUtil.INSTANCE.reportFailed(failure, getMessageClass());
    }
}
