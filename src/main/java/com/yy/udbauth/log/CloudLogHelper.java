/*
 * Sends one key/value log entry to a remote HTTP log endpoint on a shared background pool. sendLog
 * wraps the pair in a one-element JSON array inside a fixed envelope. A pool thread posts it with
 * HttpLoader.postJson and writes the reply to logcat. ThreadPoolUtils holds a static executor with
 * 2 core threads, at most 8 threads and a 64-slot queue, shared by every call.
 */
package com.yy.udbauth.log;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudLogHelper {
    public static void sendLog(final String key, final String log) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                JSONArray jArray = new JSONArray();

                // If a put throws, the partly filled envelope is still serialized and posted
                // below.
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put(key, log);
                    jArray.put(jsonObject1);

                    jsonObject.put("project", "example-udbauth");
                    jsonObject.put("region", "cn-shenzhen");
                    jsonObject.put("logStore", "udb_exception");
                    jsonObject.put("content", jArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The network call runs on the pool thread, so sendLog does not wait on it unless
                // the pool is saturated.
                String post = HttpLoader.postJson("https://cloud-log.example/api/log/put", jsonObject.toString());
                Log.e("udb", post);
            }
        });
    }

    private static class ThreadPoolUtils {

        public static int CORE_POOL_SIZE = 2;
        public static int MAX_POOL_SIZE = 8;
        public static int KEEP_ALIVE_TIME = 5;
        public static BlockingQueue<Runnable> workQueue= new ArrayBlockingQueue<Runnable>(64);
        /**
         * Threads beyond the 2 core threads are only created once the 64-slot queue is full, and
         * idle extra threads exit after 5 seconds.
         */
        public static ThreadPoolExecutor threadpool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue);

        public ThreadPoolUtils() {}

        public static void execute(Runnable task) {
            try {
                // When the executor rejects the task, the blocking put below makes sendLog's
                // caller wait until a queued slot frees up, and the existing workers then run it.
                threadpool.execute(task);
            } catch (RejectedExecutionException e) {
                // pool saturated: wait for room in the queue
                try {
                    threadpool.getQueue().put(task);
                } catch (InterruptedException ex) {
                    // the task is dropped; keep the caller's interrupt status
                    Thread.currentThread().interrupt();
                }
            } catch (Exception e) {
                // the task is dropped
            }
        }
    }
}
