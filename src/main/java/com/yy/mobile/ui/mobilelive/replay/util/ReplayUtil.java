/*
 * Parses replay URL records from string maps into ReplayUrlInfo beans, picks a 1200 kps stream
 * address for VR replays from a JSON array, and writes a Bitmap to external storage as JPEG.
 * parseReplayUrlToBean calls get1200KpsVideoPlayUrl for each VR entry that carries vr_pids. The
 * methods share no state.
 */
package com.yy.mobile.ui.mobilelive.replay.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplayUtil {

    public static final String TAG = "ReplayUtil";

    /**
     * Builds one ReplayUrlInfo per map, in input order. urlInfoData must not be null, because its
     * size is read before the try block. Absent keys leave the bean's defaults. A numeric key
     * holding a non-number makes valueOf throw, and the catch then returns null for the whole list
     * instead of skipping that entry.
     */
    public static List<ReplayUrlInfo> parseReplayUrlToBean(List<Map<String, String>> urlInfoData, String liveId) {
        MLog.info(TAG, "[parseReplayUrlToBean] size =" + urlInfoData.size());
        try {
            List<ReplayUrlInfo> urlInfoList = new ArrayList<>();
            for (int i = 0; i < urlInfoData.size(); i++) {
                ReplayUrlInfo urlInfo = new ReplayUrlInfo();
                Map<String, String> urlMap = urlInfoData.get(i);
                if (urlMap.containsKey("cid"))
                    urlInfo.startTime = Long.valueOf(urlMap.get("cid"));

                if (urlMap.containsKey("sid"))
                    urlInfo.endTime = Long.valueOf(urlMap.get("sid"));

                if (urlMap.containsKey("t_begin"))
                    urlInfo.fileSize = Long.valueOf(urlMap.get("t_begin"));

                if (urlMap.containsKey("flowflag"))
                    urlInfo.quality = Integer.valueOf(urlMap.get("flowflag"));

                // Set only when both keys are present, and the two parsed values are added: "10"
                // and "5" give 15.
                if (urlMap.containsKey("ex_viewer") && urlMap.containsKey("ex_record_viewer"))
                    urlInfo.lastPlayedPosition = Long.valueOf(urlMap.get("ex_viewer")) + Long.valueOf(urlMap.get("ex_record_viewer"));

                if (urlMap.containsKey("true_uid"))
                    urlInfo.position = Long.valueOf(urlMap.get("true_uid"));

                if (urlMap.containsKey("uid"))
                    urlInfo.userId = Long.valueOf(urlMap.get("uid"));

                if (urlMap.containsKey("store_reason"))
                    urlInfo.title = urlMap.get("store_reason");

                // Read without a containsKey check, so playUrl is null when video_url is absent;
                // the VR branch below may replace it.
                urlInfo.playUrl = urlMap.get("video_url");

                // Falls back to the liveId argument when the map has no live_id.
                if (urlMap.containsKey("live_id"))
                    urlInfo.videoUrl = urlMap.get("live_id");
                else
                    urlInfo.videoUrl = liveId;

                if (urlMap.containsKey("title"))
                    urlInfo.programId = String.valueOf(urlMap.get("title"));

                // Only the exact string "1" marks VR; a missing key or any other value gives
                // false.
                if (urlMap.get("vr") != null && urlMap.get("vr").equals("1")) {
                    urlInfo.isVr = true;
                } else {
                    urlInfo.isVr = false;
                }

                // VR回放优先使用1200kps的地址
                if (urlInfo.isVr && urlMap.containsKey("vr_pids")) {
                    final String str1200KpsUrl = get1200KpsVideoPlayUrl(urlMap.get("vr_pids"));
                    // An empty result, from no 1200 entry or from bad JSON, keeps the video_url
                    // address.
                    if (!StringUtils.isEmpty(str1200KpsUrl)) {
                        urlInfo.playUrl = str1200KpsUrl;
                    }
                }
                urlInfoList.add(urlInfo);
            }
            return urlInfoList;
        } catch (Throwable e) {
            MLog.error(TAG, "ex =" + e);
            return null;
        }
    }

    // 从json数组中取出kps为1200的地址
    public static String get1200KpsVideoPlayUrl(String str) {
        String strRet = "";
        if (StringUtils.isEmpty(str)) {
            MLog.info(TAG, "get1200KpsVideoPlayUrl jsonArray is empty");
            return strRet;
        }
        try {
            JSONArray jsonArray = new JSONArray(str);
            int size = jsonArray.length();
            MLog.debug(TAG, "get1200KpsVideoPlayUrl array.length():%d", size);

            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int kps = jsonObject.getInt("kps");
                MLog.debug(TAG, "get1200KpsVideoPlayUrl i:%d, kps:%d", i, kps);
                if (kps == 1200) {
                    strRet = jsonObject.getString("url");
                    break;
                }
            }
        } catch (Exception e) {
            MLog.debug(TAG, "get1200KpsVideoPlayUrl exception, jsonArray:%s, exception:%s", str, e.toString());
        }
        MLog.debug(TAG, "get1200KpsVideoPlayUrl ret:%s", strRet);
        return strRet;
    }

    /**
     * 保存截图到sdcard
     */
    public static boolean saveBitmapToSdCard(Bitmap bitmap, String filePath) {
        MLog.info(TAG, "[saveBitmapToSdCard],filePath:" + filePath);
        boolean result = false;
        if (bitmap == null) {
            MLog.info(TAG, "[saveBitmapToSdCard],bitmap == null");
            return false;
        }
        // The old file is deleted before the storage check, so it is gone even when storage is not
        // mounted and nothing is written.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                out = new FileOutputStream(file);
                try {
                    // Quality 100 is the highest JPEG setting. The stream is closed in finally
                    // even if compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                // Reached only when writing and closing finished without an exception; any
                // exception is logged and false is returned.
                result = true;
            } else {
                MLog.error(TAG, "[saveBitmapToSdCard] can not find sdcard!");
            }
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
        return result;
    }
}
