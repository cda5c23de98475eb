/*
 * Turns a JSON notice into a channel message whose text is a SpannableStringBuilder mixing
 * Base64-decoded, colored and sized text runs with inline images, plus background, side icons,
 * display time, priority, statistics event and medal data. build first collects the image entries
 * of the "text" array through getImageUrls and warms the ImageLoader cache under the key url +
 * pixel width + ":" + pixel height. Only then does it call fromJsonObject from a Runnable on
 * YYTaskExecutor and hand the result to IHandler. fromJsonObject calls buildSpan, which reads
 * those cached images, and then fills the other fields, parseExtension and parseMedal. A click
 * reports the stored event and routes to the command URI.
 */
package com.garvato.core.comfunctionnotice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;
import com.garvato.core.nick.MultiFlavorNickFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.yy.mobile.util.FP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用营收消息
 */
@DontProguardClass
public class CommonRevenueMessage extends ChannelMessage {

    public static final String TAG = "CommonRevenueMessage";
    /**
     * One-character placeholder appended for each image; an image span or a load marker covers
     * exactly this one character, so removing a failed image deletes one character.
     */
    public static final String IMG_PLACE = "\ufffc";
    public static int imageLoadCount;

    /**
     * Parsed with Uri.parse and opened through ARouter by onWatchClick.
     */
    public String command; //点击事件
    /**
     * Background size is parsed from the string fields of the "bgImage" object and stored without
     * unit conversion.
     */
    public float bgWidth;
    public float bgHeight;
    public String bgImage;
    /**
     * fromJsonObject replaces any non-positive parsed value with 5, so after parsing it stays
     * above zero.
     */
    public float duration = 5f;//消息的显示时间.
    /**
     * Left and right icon sizes stay 0 when the matching icon object is absent from the JSON.
     */
    public float leftWidth = 0;
    public float leftHeight = 0;
    public float rightWidth = 0;
    public float rightHeight = 0;
    public String leftIconUrl;// 左侧图标地址
    public String rightIconUrl;// 右侧图标地址
    /**
     * sendEventStatistic reports only when both eventID and eventLabel are non-empty.
     */
    public String eventID;
    public String eventLabel;
    /**
     * String copy of the event's "property" object; it stays null when that object is absent, and
     * the first report replaces it with an empty map.
     */
    public Map<String, String> property;

    public CommonRevenueMessage() {
        super();
    }

    /**
     * Delivers a message to the handler only after every image in "text" has been cached or has
     * failed, so buildSpan can later find the images in the cache. Each build counts its own
     * loads.
     */
    public static void build(final JSONObject object, final IHandler handler) {
        // Shared by all listener callbacks of this call; whichever increment reaches size (load,
        // failure or cache hit) posts the message, so with one callback per item it is posted
        // once.
        final AtomicInteger loadCount = new AtomicInteger();
        ArrayList<ImageItem> urls = getImageUrls(object);
        final int size = urls.size();
        // With no images the message is still posted through the executor, so the handler is
        // reached the same asynchronous way as when images exist.
        if (size == 0) {
            if (handler != null) {
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.onMessageReady(fromJsonObject(object));
                    }
                });
            }
            return;
        }
        for (final ImageItem item : urls) {
            /** 判断图片是否缓存，如果没有缓存图片，先缓存图片再进行加载  */
            BitmapDrawable drawable = ImageLoader.getCachedBitmap(item.url + item.width + ":" + item.height);
            if (drawable == null) {
                ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), item.url, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onLoadFailed(Exception e) {
                        // A failed image still counts, so one broken URL does not hold the message
                        // back; buildSpan then tries to load it again asynchronously.
                        if (loadCount.incrementAndGet() == size && handler != null) {
                            YYTaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    handler.onMessageReady(fromJsonObject(object));
                                }
                            });
                        }
                    }
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        BitmapDrawable drawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                        // Cached under the sized key so buildSpan finds it synchronously; the
                        // bitmap itself is not resized here.
                        ImageLoader.cacheBitmap(item.url + item.width + ":" + item.height, drawable);
                        if (loadCount.incrementAndGet() == size && handler != null) {
                            YYTaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    handler.onMessageReady(fromJsonObject(object));
                                }
                            });
                        }
                    }
                });
            } else {
                // Already cached, so it counts at once; if every image is cached, the last loop
                // pass posts the message.
                if (loadCount.incrementAndGet() == size && handler != null) {
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            handler.onMessageReady(fromJsonObject(object));
                        }
                    });
                }
            }
        }
    }

    /**
     * Walks the "text" array in order, appending type 0 entries as images and type 1 entries as
     * text; other types and non-object entries are skipped. Cached images get their span at once,
     * while uncached ones get a placeholder tracked by a marker span that is filled in or removed
     * when the async load ends, so the returned builder can still change after it is returned.
     */
    public static SpannableStringBuilder buildSpan(JSONObject object) {
        JSONArray textList = object.optJSONArray("text");
        final SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (textList != null) {
            for (int i = 0; i < textList.length(); i++) {
                JSONObject t = textList.optJSONObject(i);
                if (t == null) {
                    continue;
                }
                int type = t.optInt("type");
                if (type == 0) { // 图片
                    final String url = t.optString("url");
                    if (!FP.empty(url)) {
                        // JSON sizes are dp and are converted to pixels before forming the cache
                        // key; a missing size is read as 0.
                        int width = ScreenUtil.getInstance().dpToPx(t.optInt("width"));
                        int height = ScreenUtil.getInstance().dpToPx(t.optInt("height"));
                        //先记下图片占位的位置，图片异步加载完成后在该占位上设置图片
                        final int start = spannable.length();
                        // An image occupies exactly one character, the placeholder.
                        final int end = start + 1;
                        BitmapDrawable drawable = ImageLoader.getCachedBitmap(url + width + ":" + height);
                        if (drawable != null) {
                            spannable.append(IMG_PLACE);
                            // The fallback to intrinsic size happens after the cache lookup, so
                            // the key still uses the requested, possibly non-positive, size.
                            if (width <= 0) {
                                width = drawable.getIntrinsicWidth();
                            }
                            if (height <= 0) {
                                height = drawable.getIntrinsicHeight();
                            }
                            drawable.setBounds(0, 0, width, height);
                            CustomImageSpan imageSpan = new CustomImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER, ScreenUtil.getInstance().dpToPx(2), 0);
                            spannable.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            final int loadWidth = width;
                            final int loadHeight = height;
                            // Unique marker span: text appended after this point does not move it,
                            // but earlier deletions can, so the callback looks up the current
                            // position through this span instead of reusing start.
                            final Object marker = new Object();
                            spannable.append(IMG_PLACE);
                            spannable.setSpan(marker, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener() {
                                @Override
                                public void onBitmapReady(Bitmap bitmap) {
                                    int pos = spannable.getSpanStart(marker);
                                    // The marker is removed in both outcomes; a negative position
                                    // means the marker is no longer in the builder, and then
                                    // nothing is changed.
                                    spannable.removeSpan(marker);
                                    if (pos < 0) {
                                        return;
                                    }
                                    if (bitmap == null) {
                                        // A null bitmap drops the placeholder so no empty box
                                        // remains, shifting the following text left by one
                                        // character.
                                        spannable.delete(pos, pos + 1);
                                    } else {
                                        BitmapDrawable drawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                                        // Cached under the requested size, which may be 0, so it
                                        // matches later lookups for the same entry.
                                        ImageLoader.cacheBitmap(url + loadWidth + ":" + loadHeight, drawable);
                                        // Non-positive requested sizes fall back to the bitmap's
                                        // intrinsic size.
                                        drawable.setBounds(0, 0, loadWidth > 0 ? loadWidth : drawable.getIntrinsicWidth(), loadHeight > 0 ? loadHeight : drawable.getIntrinsicHeight());
                                        CustomImageSpan imageSpan = new CustomImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER, ScreenUtil.getInstance().dpToPx(2), 0);
                                        spannable.setSpan(imageSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                @Override
                                public void onLoadFailed(Exception e) {
                                    MLog.error(TAG,"->buildSpan onLoadFailed " + url);
                                    // Same cleanup as a null bitmap: the marker is removed and the
                                    // placeholder deleted if the marker was still attached.
                                    int pos = spannable.getSpanStart(marker);
                                    spannable.removeSpan(marker);
                                    if (pos >= 0) {
                                        spannable.delete(pos, pos + 1);
                                    }
                                }
                            });
                        }
                    }
                } else if (type == 1) {//文本
                    String message = t.optString("text");
                    int start = spannable.length();
                    int size = t.optInt("size", 0);
                    String color = t.optString("color");
                    // White is both the default and the signal for no color span, so explicit
                    // white or an unparsable color string (logged) leaves the text without a
                    // ForegroundColorSpan.
                    int textColor = Color.WHITE;
                    if (!FP.empty(color)) {
                        try {
                            textColor = Color.parseColor(color);
                        } catch (Throwable e) {
                            MLog.errorWithThrowableTag(TAG, "parse color ", e);
                        }
                    }
                    if (!FP.empty(message)) {
                        //文本使用base64编码
                        message = new String(Base64.decode(message, Base64.NO_WRAP));
                        // Nick templates are replaced after decoding; the entry's own nickTpl
                        // takes precedence over the message-level one.
                        message = getText(message, object, t.optString("nickTpl", ""));
                        spannable.append(message);
                        int end = spannable.length();
                        if (textColor != Color.WHITE) {
                            spannable.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Size is in dp; 0 or a negative value leaves the default text size.
                        if (size > 0) {
                            spannable.setSpan(new AbsoluteSizeSpan(ScreenUtil.getInstance().dpToPx(size)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        return spannable;
    }

    /**
     * Returns null for a null object; otherwise it returns a message even when fields are missing.
     * build calls it from a Runnable on the executor once image caching has ended.
     */
    public static CommonRevenueMessage fromJsonObject(JSONObject object) {
        CommonRevenueMessage message = new CommonRevenueMessage();
        if (object != null) {
            MLog.info(TAG,"->fromJsonObject " + object);
            // Built first so images cached by build are picked up synchronously.
            message.spannable = buildSpan(object);
            message.command = object.optString("command");
            JSONObject bg = object.optJSONObject("bgImage");
            if (bg != null) {
                message.bgImage = bg.optString("url");
                message.bgWidth = StringUtils.safeParseFloat(bg.optString("width"));
                message.bgHeight = StringUtils.safeParseFloat(bg.optString("height"));
            }
            message.duration = StringUtils.safeParseFloat(object.optString("duration"));
            //未配置时默认显示5秒
            if (message.duration <= 0) {
                message.duration = 5f;
            }
            // A missing priority gives 0 through optInt.
            message.priority = object.optInt("priority");

            JSONObject leftIconInfo = object.optJSONObject("leftIcon");
            if (leftIconInfo != null) {
                message.leftIconUrl = leftIconInfo.optString("url");
                message.leftWidth = StringUtils.safeParseFloat(leftIconInfo.optString("width"));
                message.leftHeight = StringUtils.safeParseFloat(leftIconInfo.optString("height"));
            }
            JSONObject rightIconInfo = object.optJSONObject("rightIcon");
            if (rightIconInfo != null) {
                message.rightIconUrl = rightIconInfo.optString("url");
                message.rightWidth = StringUtils.safeParseFloat(rightIconInfo.optString("width"));
                message.rightHeight = StringUtils.safeParseFloat(rightIconInfo.optString("height"));
            }
            JSONObject hiidoEvent = object.optJSONObject("hiidoEvent");
            if (hiidoEvent != null) {
                message.eventID = hiidoEvent.optString("eventID");
                message.eventLabel = hiidoEvent.optString("eventLabel");
                JSONObject property = hiidoEvent.optJSONObject("property");
                if (property != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    // Every property value is stored through optString, so numbers are kept in
                    // their text form.
                    Iterator<String> keys = property.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        map.put(key, property.optString(key));
                    }
                    message.property = map;
                }
            }
            // Both helpers catch their own errors, so a bad ext or medal does not stop the message
            // from being returned.
            parseExtension(object, message);
            parseMedal(object, message);
            return message;
        }
        return null;
    }

    /**
     * Copies only a non-empty ext.extType into extensionMap; anything else in ext is ignored.
     */
    public static void parseExtension(JSONObject object, CommonRevenueMessage message) {
        try {
            JSONObject extObj = object.optJSONObject("ext");
            if (extObj != null) {
                String extType = extObj.optString("extType");
                if (!TextUtils.isEmpty(extType)) {
                    message.extensionMap.put("extType", extType);
                }
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "parseExtension error: ", e);
        }
    }

    /**
     * Passes the "medal" string to MedalJsonGiftParse and lets MedalCenter attach the resulting
     * entries to this message; any error thrown there is logged and swallowed.
     */
    public static void parseMedal(JSONObject object, CommonRevenueMessage message) {
        MLog.debug(TAG, "parseMedal jsonObject: ", object.toString());
        MLog.debug(TAG, "parseMedal message: ", message.toString());

        try {
            String temp = object.optString("medal");
            if (!StringUtils.isEmpty(temp)) {
                List<BaseMedalConfig> tempMedal = MedalJsonGiftParse.INSTANCE.parseJson(temp);
                MedalCenter.getInstance().createMedalEntries(message, tempMedal);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "parseMedal error: ", e);
        }
    }

    /**
     * Collects type 0 entries with a non-empty url, converting sizes to pixels exactly as
     * buildSpan does, so build warms the same cache keys buildSpan reads. Duplicate URLs are kept,
     * and each counts once toward build's total.
     */
    public static ArrayList<ImageItem> getImageUrls(JSONObject object) {
        ArrayList<ImageItem> list = new ArrayList<>();
        JSONArray textList = object.optJSONArray("text");
        if (textList != null) {
            for (int i = 0; i < textList.length(); i++) {
                JSONObject t = textList.optJSONObject(i);
                if (t == null || t.optInt("type") != 0) {
                    continue;
                }
                String url = t.optString("url");
                if (!FP.empty(url)) {
                    ImageItem item = new ImageItem();
                    item.url = url;
                    item.width = ScreenUtil.getInstance().dpToPx(t.optInt("width"));
                    item.height = ScreenUtil.getInstance().dpToPx(t.optInt("height"));
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Uses the entry's template tplByType, else the message's "nickTpl"; with neither, text is
     * returned unchanged. If tplByType is empty and nickTpl is set, text goes to
     * MultiFlavorNickFactory with nickTpl and the message's "nickExt".
     */
    public static String getText(String text, JSONObject object, String tplByType) {
        String nickTpl = object.optString("nickTpl");
        String specifyType = tplByType;
        if (specifyType.isEmpty()){
            specifyType = nickTpl;
        }
        if (specifyType.isEmpty()){
            return text;
        }
        String nickExt = object.optString("nickExt");
        return MultiFlavorNickFactory.INSTANCE.replaceAllNickTemplates(text, specifyType, nickExt);
    }

    /**
     * Reports under the current login uid; an empty property map is sent when the JSON had none.
     */
    private void sendEventStatistic() {
        if (!FP.empty(eventID) && !FP.empty(eventLabel)) {
            if (property == null) {
                property = new HashMap<String, String>();
            }
            MLog.debug(TAG, "->sendEventStatistic eventID=%s,eventLabel=%s,property=%s", eventID, eventLabel, property.toString());
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), eventID, eventLabel, property);
        }
    }

    /**
     * Adds count to the parsed priority, so priority 3 and count 2 give 5.
     */
    public int getPriority(int count) {
        return priority + count;
    }

    /**
     * The statistic is sent before navigation, so it is reported even if routing throws.
     */
    public void onWatchClick(Context context) {
        sendEventStatistic();
        ARouter.getInstance().build(Uri.parse(command)).navigation(context);
    }

    /**
     * Receives the finished message from build, inside a Runnable submitted to YYTaskExecutor.
     */
    public interface IHandler {
        void onMessageReady(CommonRevenueMessage msg);
    }

    /**
     * Image entry of the "text" array, with width and height already converted to pixels.
     */
    static class ImageItem {
        public String url;
        public int width;
        public int height;
    }
}
