/*
 * Times YYP requests by sid: recordRequest starts a PerfSDK task and keeps its id in pending, and
 * reportResult removes that id and ends the task with the response code. A result whose sid is
 * unknown or already expired is ignored.
 */
package com.yy.mobile.perf.qos;

import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.perf.executor.PerfTaskExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 负责yyp qos统计
 */
public class YypQosStatis {

    // 存储 sid -> taskId 映射
    public Map<String, Integer> pending = Collections.synchronizedMap(new HashMap<String, Integer>());
    // 超时 1 分钟
    public static final int EXPIRE_MS = 60 * 1000;

    //记录请求开始，保存taskId
    public void recordRequest(int yypScode,String uri, String key) {
        final int taskId = PerfSDK.getInstance().startTask(yypScode, uri);
        pending.put(key, taskId);
        // 1分钟后清理
        PerfTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    Integer current = pending.get(key);
                    // Removes the entry only while it still holds this taskId, so a newer request
                    // reusing the sid is not dropped by an older expiry.
                    if (current != null && current == taskId) {
                        pending.remove(key);
                    }
                }
            }
        }, EXPIRE_MS);
    }

    //统计返回结果
    public void reportResult(int yypScode,String sid,String respCode) {
        Integer taskId = pending.remove(sid);
        if (taskId != null) {
            PerfSDK.getInstance().endTaskById(yypScode, taskId, respCode);
        }
    }

}
