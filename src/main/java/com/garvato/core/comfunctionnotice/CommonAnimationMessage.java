/*
 * Builds an animation notice from a JSON object: it picks the media URL, reads full-screen and
 * floating-screen sizes, copies nickExt into every label, and turns the "extends" object into a
 * banner. The banner holds styled text, a channel id and a background image URL. Building the
 * banner also starts caching its background bitmap through ImageLoader. A null input gives a
 * message with default values and a null topBannerInfo.
 */
package com.garvato.core.comfunctionnotice;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.FP;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 形象动画消息结构.
 */
@DontProguardClass
public class CommonAnimationMessage {
    public static final String TAG = "CommonFuncNoticeController";

    public String url;
    public int prepare;
    public int location;
    public JSONArray lables;
    public String nickExt;

    // 全屏宽高
    public int width;
    public int height;

    // 飘屏宽高
    public int newWidth;
    public int newHeight;

    public File path;
    public File dir;
    public String fileName;

    public TopBannerInfo topBannerInfo;
    public String effectInfo;
    public String effectValue;
    public int eventType;
    public int queue;
    public int type;

    /**
     * Whenever jsonObject is non-null, topBannerInfo is non-null too, because parseBannerInfo
     * returns an empty banner when "extends" is missing.
     */
    public static CommonAnimationMessage fromJsonObject(JSONObject jsonObject) {
        CommonAnimationMessage animationMessage = new CommonAnimationMessage();
        if (jsonObject != null) {
            final String url = jsonObject.optString("url");
            String mp4url = jsonObject.optString("mp4Url");
            // mp4Url wins when non-empty; with "url" set to "a" and "mp4Url" absent, optString
            // gives "" and url becomes "a".
            if (TextUtils.isEmpty(mp4url)) {
                animationMessage.url = url;
            } else {
                animationMessage.url = mp4url;
            }
            animationMessage.prepare = jsonObject.optInt("prepare");
            animationMessage.location = jsonObject.optInt("location");
            animationMessage.lables = jsonObject.optJSONArray("labels");
            // fullScreenWidth and fullScreenHeight go to width and height, while the plain "width"
            // and "height" keys go to newWidth and newHeight; missing keys give 0.
            animationMessage.width = jsonObject.optInt("fullScreenWidth", 0);
            animationMessage.height = jsonObject.optInt("fullScreenHeight", 0);
            animationMessage.newWidth = jsonObject.optInt("width", 0);
            animationMessage.newHeight = jsonObject.optInt("height", 0);
            animationMessage.nickExt = jsonObject.optString("nickExt", "");

            // 格式化noticelabel,给每个label都加上nickExt
            try {
                String ext = animationMessage.nickExt;
                // The labels array is the one held by jsonObject, so the input JSON is changed as
                // well. A non-object element throws JSONException at that index, which leaves
                // earlier labels updated and later ones untouched.
                if (!ext.isEmpty() && animationMessage.lables != null) {
                    for (int i = 0; i < animationMessage.lables.length(); i++) {
                        JSONObject label = animationMessage.lables.getJSONObject(i);
                        label.put("nickExt", animationMessage.nickExt);
                    }
                }
            } catch (JSONException e) {
                MLog.errorWithThrowableTag(TAG, "convert label failed -> ",e,new Object[0]);
            }

            JSONObject extendsInfo = jsonObject.optJSONObject("extends");
            animationMessage.topBannerInfo = animationMessage.parseBannerInfo(extendsInfo);
            if (extendsInfo != null) {
                animationMessage.effectInfo = extendsInfo.optString("effectInfo", "");
                animationMessage.effectValue = extendsInfo.optString("effectValue", "");
            }
        }
        return animationMessage;
    }

    /**
     * Returns at once for an empty URL or one already cached; otherwise it loads the bitmap
     * asynchronously and stores it as a drawable under the same URL, and a failed load is only
     * logged.
     */
    private void preperBkgImage(final String url) {
        if (FP.empty(url)) {
            return;
        }

        if (ImageLoader.getCachedBitmap(url) != null) {
            return;
        }

        ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url,
                new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        ImageLoader.cacheBitmap(url, drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        MLog.error(TAG, "->buildSpan onLoadFailed " + url);
                    }
                });
    }

    /**
     * 构建文字提示
     */
    public TopBannerInfo parseBannerInfo(JSONObject banner) {
        // Returns an empty banner rather than null, so callers can read its fields without a null
        // check.
        if (banner == null) {
            return new TopBannerInfo();
        }

        // This is an instance method because TopBannerInfo is an inner class that needs an
        // enclosing instance; channID defaults to 0 and textBGUrl to "" when absent.
        TopBannerInfo topBannerInfo = new TopBannerInfo();
        topBannerInfo.spanText = CommonRevenueMessage.buildSpan(banner);
        topBannerInfo.channelId = banner.optInt("channID");
        topBannerInfo.textBgUrl = banner.optString("textBGUrl");

        if (!StringUtils.isEmpty(topBannerInfo.textBgUrl)) {
            preperBkgImage(topBannerInfo.textBgUrl);
        }

        return topBannerInfo;
    }

    /**
     * Non-static, so each instance is tied to the CommonAnimationMessage that created it.
     */
    public class TopBannerInfo {
        public SpannableStringBuilder spanText;
        public int channelId;
        public String textBgUrl;
    }
}
