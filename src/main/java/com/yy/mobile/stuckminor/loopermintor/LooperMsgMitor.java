/*
 * Consumes message end events and turns slow ones into MsgInfo records. A message whose wall time
 * exceeds 50 ms is parsed from the looper's dispatch line into id, target and callback text. The
 * record may be appended to a dump file and is then handed to the listener. Faster messages only
 * report their wall time. The static extract methods slice the line by its first colon, its first
 * bracket pair and its last closing brace.
 */
package com.yy.mobile.stuckminor.loopermintor;

import android.util.Log;

import com.yy.mobile.stuckminor.base.IMsgListener;
import com.yy.mobile.stuckminor.base.MsgInfo;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

public class LooperMsgMitor implements MsgExcuteListener {

    public IMsgListener listener;
    public BufferedOutputStream dumpStream;
    public String dumpFilePath;

    public static MsgInfo parseMsgInfo(String dispatch, long consumeRealTime, long consumeCpuTime) {
        // Any exception from the extractors yields null, which onMessageEnd treats as nothing to
        // report.
        if (dispatch == null) return null;
        MsgInfo info = new MsgInfo();
        try {
            info.setMsgId(extractMessage(dispatch));
            info.setTarget(extractArgs(dispatch));
            info.setCallback(extractTrailer(dispatch));
        } catch (Exception e) {
            Log.e( "", "printStackTrace",e);
            return null;
        }
        info.setConsumeRealTime(consumeRealTime);
        info.setConsumeCpuTime(consumeCpuTime);
        return info;
    }

    /**
     * 取第一个":"之后的内容
     */
    public static String extractMessage(String dispatch) {
        // Skips the colon and the character after it, so 'X (A) {B} C: 7' gives '7', while 'a:' or
        // 'a: ' gives an empty string.
        int i = dispatch.indexOf(":");
        if (i != -1) {
            //取出消息
            i += 2;
            if (i < dispatch.length()) {
                return dispatch.substring(i, dispatch.length());
            }
        }
        return "";
    }

    public static String extractArgs(String dispatch) {
        //取第一个括号的位置索引
        if (dispatch.contains("(") && dispatch.contains(")")) {
            // Parentheses win over braces, so for 'X (A) {B} C: 7' this returns 'A'. An empty pair
            // such as '()', or a ')' that comes before '(', returns the empty string without
            // trying the braces.
            int i = dispatch.indexOf("(");
            int j = dispatch.indexOf(")");
            if (i != -1 && j != -1) {
                i += 1;
                if (i < dispatch.length() && j > i) {
                    return dispatch.substring(i, j);
                }
            }
        } else if (dispatch.contains("{") && dispatch.contains("}")) {
            int i = dispatch.indexOf("{");
            int j = dispatch.indexOf("}");
            if (i != -1 && j != -1) {
                i += 1;
                if (i < dispatch.length() && j > i) {
                    return dispatch.substring(i, j);
                }
            }
        }
        return "";
    }

    public static String extractTrailer(String dispatch) {
        //取拖尾
        if (dispatch.contains("null")) {
            return "";
        }
        if (dispatch.contains("}")) {
            int j = dispatch.lastIndexOf("}");
            if (j != -1) {
                j += 1;
                if (j < dispatch.length()) {
                    return dispatch.substring(j, dispatch.length());
                }
            }
        }
        return "";
    }

    public void setListener(IMsgListener listener) {
        this.listener = listener;
    }

    /**
     * Only the first valid path opens a stream. Later calls update dumpFilePath but keep writing
     * to the first file.
     */
    public void enableDumpToFile(String filePath) {
        //路径无效直接返回..
        if (filePath == null || filePath.trim().length() == 0) return;
        dumpFilePath = filePath;
        if (dumpStream != null) return;//无需再次打开..
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath);
            dumpStream = new BufferedOutputStream(outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    Log.e("LooperMsgMitor", "Empty Catch on enableDumpToFile", closeError);

                }
            }
        }
    }

    @Override
    public void onMessageStart(String dispatch, long startNs, long startMs) {
        return;
    }

    @Override
    public void onMessageEnd(String dispatch, long startNs, long startMs, long timeCost, long timeCostMs) {
        if (listener == null) return;
        final long CONSUME_MSG_LIMIT = 50L;
        // timeCost is wall time and timeCostMs is thread CPU time, as LooperLoggerEx passes them.
        // The 50 ms cut is made on wall time, so 51 ms is parsed while 50 ms only reports its
        // time.
        if (timeCost > CONSUME_MSG_LIMIT) {
            MsgInfo msgInfo = parseMsgInfo(dispatch, timeCost, timeCostMs);
            if (msgInfo != null) {
                if (dumpFilePath != null) {
                    try {
                        dumpStream.write((msgInfo.toString() + "\n").getBytes());
                        dumpStream.flush();
                    } catch (Exception e) {
                        Log.e("LooperMsgMitor", "Empty Catch on end", e);
                    }
                }
                listener.onMsgConsumed(msgInfo);
            }
        } else {
            listener.onRealTimeConsumed(timeCost);
        }
    }
}
