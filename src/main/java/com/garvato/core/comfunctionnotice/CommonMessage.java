/*
 * Turns a JSON notice into a channel message. build first makes sure every image entry in the
 * "text" array is in ImageLoader's cache, under a key made of the url plus the pixel width and
 * height. Once every image has finished, succeeded or failed, it calls fromJsonObject on
 * YYTaskExecutor and passes the result to the handler. fromJsonObject builds the styled text with
 * buildSpan and copies the command, icons, background, duration, priority, statistic fields,
 * extension and medal data onto a new CommonMessage. Because buildSpan uses the same cache key,
 * preloaded images go straight into the span, and a cache miss falls back to loading the image
 * later and inserting it. onWatchClick reports the stored statistic event and then routes to the
 * command URI.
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

import org.json.JSONArray;
import org.json.JSONObject;

@DontProguardClass
public class CommonMessage extends ChannelMessage {
    public static final String TAG = "CommonMessage";
    /**
     * build resets this to 0, and each image outcome (cache hit, loaded bitmap or failure) adds
     * one. It is static, so builds that overlap share the same counter.
     */
    public static int loadedImageCount;
    /**
     * U+FFFC, the object replacement character: one character that an image span covers.
     */
    public static final String IMG_PLACE = "\uFFFC";

    public interface IHandler {
        void onMessageBuilt(CommonMessage message);
    }

    /**
     * loaded[0] is a one-element array so that the anonymous listeners can increment it. The
     * handler is scheduled on the call that brings loaded[0] up to count. Example: three images,
     * one of them cached: the cache hit sets loaded[0] to 1, the two load callbacks raise it to 2
     * and then 3, and only the third schedules fromJsonObject. With a null handler, no message is
     * built.
     */
    public static void build(final JSONObject object, final IHandler handler) {
        loadedImageCount = 0;
        final ArrayList<ImageItem> imageItems = getImageUrls(object);
        final int count = imageItems.size();
        final int[] loaded = {0};
        // Even with no images, the message is built on the executor, so callers always get the
        // result through the same callback path.
        if (count == 0) {
            if (handler != null) {
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.onMessageBuilt(fromJsonObject(object));
                    }
                });
            }
        } else {
            for (final ImageItem item : imageItems) {
                // The key must match the one buildSpan looks up: the url, then the pixel width, a
                // colon and the pixel height. Url "a.png" at 40 by 40 px gives "a.png40:40".
                BitmapDrawable cache = ImageLoader.getCachedBitmap(item.imageUrl + item.imageWidth + ":" + item.imageHeight);
                if (cache == null) {
                    ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), item.imageUrl, new ImageLoader.BitmapLoadListener() {
                        @Override
                        public void onLoadFailed(Exception e) {
                            // A failure still counts toward completion, so one broken image does
                            // not hold back the message; buildSpan then misses the cache for it
                            // and tries again on its own.
                            loadedImageCount++;
                            if (++loaded[0] == count && handler != null) {
                                YYTaskExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.onMessageBuilt(fromJsonObject(object));
                                    }
                                });
                            }
                        }

                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            loadedImageCount++;
                            final BitmapDrawable d = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                            // Caches under the same key as the lookup above, which lets buildSpan
                            // find this drawable at once.
                            ImageLoader.cacheBitmap(item.imageUrl + item.imageWidth + ":" + item.imageHeight, d);
                            if (++loaded[0] == count && handler != null) {
                                YYTaskExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.onMessageBuilt(fromJsonObject(object));
                                    }
                                });
                            }
                        }
                    });
                } else {
                    loadedImageCount++;
                    if (++loaded[0] == count && handler != null) {
                        YYTaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                handler.onMessageBuilt(fromJsonObject(object));
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Walks the "text" array in order. Type 0 entries become image spans and type 1 entries become
     * styled text; other types and non-object elements are skipped. A missing array gives an empty
     * builder.
     */
    public static SpannableStringBuilder buildSpan(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("text");
        final SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (array != null)
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) continue;
                int type = o.optInt("type");
                if (type == 0) {//image
                    final String imageUrl = o.optString("url");
                    if (!FP.empty(imageUrl)) {
                        // Sizes arrive in dp and become px here. A missing size is 0, and 0 falls
                        // back to the drawable's intrinsic size below.
                        int width = ScreenUtil.getInstance().dpToPx(o.optInt("width"));
                        int height = ScreenUtil.getInstance().dpToPx(o.optInt("height"));

                        // An image takes up exactly one placeholder character, from start to
                        // start+1.
                        final int start = spannable.length();
                        final int end = start + 1;

                        BitmapDrawable cache = ImageLoader.getCachedBitmap(imageUrl + width + ":" + height);
                        if (cache != null) {
                            spannable.append(IMG_PLACE);
                            width = width > 0 ? width : cache.getIntrinsicWidth();
                            height = height > 0 ? height : cache.getIntrinsicHeight();
                            // Bounds set the drawn size. Because the key includes the requested
                            // size, the same url at two sizes is cached twice.
                            cache.setBounds(0, 0, width, height);
                            spannable.setSpan(
                                    new CustomImageSpan(cache, 2, ScreenUtil.getInstance().dpToPx(2), 0),
                                    start, end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // When the image is not cached, the span is added only when loading
                            // finishes. The placeholder is then inserted at a mark set here, which
                            // follows earlier inserts, so anything appended since shifts right by one.
                            final Object mark = new Object();
                            spannable.setSpan(mark, start, start, Spanned.SPAN_MARK_MARK);
                            // These final copies let the listener rebuild the same cache key and
                            // still tell whether 0 (intrinsic size) was requested.
                            final int oldwidth = width;
                            final int oldheight = height;
                            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), imageUrl, new ImageLoader.BitmapLoadListener() {
                                @Override
                                public void onLoadFailed(Exception e) {
                                    // On failure nothing is inserted, and the mark stays in the
                                    // builder with no image.
                                    MLog.error(TAG, "->buildSpan onLoadFailed " + imageUrl);
                                }

                                @Override
                                public void onBitmapReady(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        // Reads the mark's current position rather than reusing
                                        // start, because text inserted before it since then shifts
                                        // it.
                                        final int pos = spannable.getSpanStart(mark);
                                        spannable.removeSpan(mark);
                                        spannable.insert(pos, IMG_PLACE);
                                        final BitmapDrawable d = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                                        // Caches under the requested-size key, so a later build of
                                        // the same notice hits the cache.
                                        ImageLoader.cacheBitmap(imageUrl + oldwidth + ":" + oldheight, d);
                                        int tmpWidth = oldwidth > 0 ? oldwidth : d.getIntrinsicWidth();
                                        int tmpHeight = oldheight > 0 ? oldheight : d.getIntrinsicHeight();
                                        d.setBounds(0, 0, tmpWidth, tmpHeight);
                                        spannable.setSpan(
                                                new CustomImageSpan(d, 2, ScreenUtil.getInstance().dpToPx(2), 0),
                                                pos, pos + 1,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            });
                        }
                    }
                } else if (type == 1) {//text
                    final String text = o.optString("text");
                    // The start is recorded before appending, so the color and size spans cover
                    // only this entry's text.
                    final int spanStart = spannable.length();
                    final int size = o.optInt("size", 0);
                    // -1 marks "no color": a missing color or one that fails to parse leaves it at
                    // -1 and no color span is set.
                    int color = -1;
                    final String colorString = o.optString("color");
                    if (!FP.empty(colorString)) {
                        try {
                            // Color.parseColor throws on strings it does not accept. The error is
                            // logged, and the text is added without a color.
                            color = Color.parseColor(colorString);
                        } catch (Throwable e) {
                            MLog.errorWithThrowableTag(TAG, "parse color ", e);
                        }
                    }
                    // Empty text adds nothing, so this entry's color and size are ignored.
                    if (!FP.empty(text)) {
                        // The decoded text then has its nick templates applied.
                        spannable.append(getText(new String(Base64.decode(text, Base64.NO_WRAP)), jsonObject, o.optString("nickTpl", "")));
                        // The end is taken after nick templates are applied, so the spans cover
                        // the replaced text, not the raw decoded text.
                        final int spanEnd = spannable.length();
                        if (color != -1) {
                            spannable.setSpan(new ForegroundColorSpan(color), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Size is in dp and is converted to px; 0 or a missing size keeps the
                        // default text size.
                        if (size > 0) {
                            spannable.setSpan(
                                    new AbsoluteSizeSpan(ScreenUtil.getInstance().dpToPx(size)), spanStart, spanEnd,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        return spannable;
    }

    /**
     * Returns null for a null json. Otherwise every field is read with opt calls, so missing keys
     * leave empty strings, zeros or the defaults instead of throwing.
     */
    public static CommonMessage fromJsonObject(JSONObject json) {
        CommonMessage message = new CommonMessage();
        if (json != null) {
            MLog.info(TAG, "->fromJsonObject " + json);
            message.spannable = buildSpan(json);
            message.command = json.optString("command");
            JSONObject bgImage = json.optJSONObject("bgImage");
            if (bgImage != null) {
                message.bgImage = bgImage.optString("url");
                message.bgWidth = StringUtils.safeParseFloat(bgImage.optString("width"));
                message.bgHeight = StringUtils.safeParseFloat(bgImage.optString("height"));
            }

            float duration = StringUtils.safeParseFloat(json.optString("duration"));
            // A parsed duration of zero or less, such as "0" or "-3", becomes 5.
            message.duration = duration <= 0 ? 5 : duration;
            message.priority = json.optInt("priority");
            JSONObject leftIcon = json.optJSONObject("leftIcon");
            if (leftIcon != null) {
                message.leftIconUrl = leftIcon.optString("url");
                message.leftWidth = StringUtils.safeParseFloat(leftIcon.optString("width"));
                message.leftHeight = StringUtils.safeParseFloat(leftIcon.optString("height"));
            }

            JSONObject rightIcon = json.optJSONObject("rightIcon");
            if (rightIcon != null) {
                message.rightIconUrl = rightIcon.optString("url");
                message.rightWidth = StringUtils.safeParseFloat(rightIcon.optString("width"));
                message.rightHeight = StringUtils.safeParseFloat(rightIcon.optString("height"));
            }

            // Property values are read as strings, and property is replaced only when the
            // "property" object exists.
            JSONObject hiidoEvent = json.optJSONObject("hiidoEvent");
            if (hiidoEvent != null) {
                message.eventID = hiidoEvent.optString("eventID");
                message.eventLabel = hiidoEvent.optString("eventLabel");
                JSONObject property = hiidoEvent.optJSONObject("property");
                if (property != null) {
                    Map<String, String> map = new HashMap<>();
                    Iterator<String> iterator = property.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = property.optString(key);
                        map.put(key, value);
                    }
                    message.property = map;
                }
            }
            // Extension and medal data are parsed last. Each catches its own errors, so a bad
            // section still leaves the message returned.
            parseExtension(json, message);
            parseMedal(json, message);
            return message;
        }
        return null;
    }

    /**
     * Uses the same filter as buildSpan (type 0, non-empty url) and the same dp-to-px sizes, so
     * build preloads exactly the keys buildSpan will look up.
     */
    public static ArrayList<ImageItem> getImageUrls(JSONObject jsonObject) {
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("text");
        if (array != null)
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    int type = o.optInt("type");
                    if (type == 0) {
                        final String imageUrl = o.optString("url");
                        if (!FP.empty(imageUrl)) {
                            ImageItem item = new ImageItem();
                            item.imageUrl = imageUrl;
                            item.imageWidth = ScreenUtil.getInstance().dpToPx(o.optInt("width"));
                            item.imageHeight = ScreenUtil.getInstance().dpToPx(o.optInt("height"));
                            imageItems.add(item);
                        }
                    }
                }
            }
        return imageItems;
    }

    /**
     * A non-empty entry-level nickTpl wins over the top-level one, while nickExt always comes from
     * the top level. If both templates are empty, msg is returned unchanged.
     */
    public static String getText(String msg, JSONObject jsonObject, String nickTpl) {
        String template = jsonObject.optString("nickTpl");
        String ntpl = "";
        // nickTpl must not be null; buildSpan passes "" as the default for this reason.
        if (nickTpl.isEmpty()) {
            ntpl = template;
        } else {
            ntpl = nickTpl;
        }
        if (ntpl.isEmpty())
            return msg;
        String nickExt = jsonObject.optString("nickExt");
        return MultiFlavorNickFactory.INSTANCE.replaceAllNickTemplates(msg, ntpl, nickExt);
    }


    /**
     * Copies only a non-empty "extType" from the "ext" object into message.extensionMap; other ext
     * keys are ignored.
     */
    public static void parseExtension(JSONObject jsonObject, CommonMessage message) {
        try {
            JSONObject extObj = jsonObject.optJSONObject("ext");
            if (extObj != null) {
                String extType = extObj.optString("extType");
                if (!TextUtils.isEmpty(extType)) {
                    message.extensionMap.put("extType", extType);
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "parseExtension error: ", t);
        }
    }


    /**
     * "medal" holds a JSON string. The configs parsed from it are handed to MedalCenter together
     * with this message.
     */
    public static void parseMedal(JSONObject jsonObject, CommonMessage message) {
        MLog.infoTagged(TAG, "parseMedal jsonObject: ", jsonObject.toString());
        MLog.infoTagged(TAG, "parseMedal message: ", message.toString());
        try {
            String obj = jsonObject.optString("medal");
            if (!StringUtils.isEmpty(obj)) {
                List<BaseMedalConfig> mBareTailArray = MedalJsonGiftParse.INSTANCE.parseJson(obj);
                MedalCenter.getInstance().createMedalEntries(message, mBareTailArray);
            }
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "parseMedal error: ", t);
        }
    }


    /**
     * Uses only the first type 1 entry. The nickname is the decoded text up to its first space,
     * trimmed: "Alice sent a gift" gives "Alice". A null element throws inside the try, and the
     * error is logged.
     */
    public static void parseNickAndTxt(JSONObject jsonObject, CommonMessage message) {
        MLog.infoTagged(TAG, "parseNick jsonObject: ", jsonObject.toString());
        MLog.infoTagged(TAG, "parseNick message: ", message.toString());
        try {
            JSONArray array = jsonObject.optJSONArray("text");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    int type = o.optInt("type");
                    if (type == 1) {
                        final String base64 = o.optString("text");
                        message.text = new String(Base64.decode(base64, Base64.NO_WRAP));
                        message.nickname = message.text.split(" ")[0];
                        message.nickname = message.nickname.trim();
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "parseMedal error: ", t);
        }
    }

    /**
     * Sizes are in px, because build uses them to form the cache key.
     */
    static class ImageItem {
        public String imageUrl;
        public int imageWidth;
        public int imageHeight;
    }

    /**
     * URI string from the JSON "command" key, routed by onWatchClick.
     */
    public String command;
    public String bgImage;
    public float bgWidth;
    public float bgHeight;
    /**
     * Default that also applies to messages not built through fromJsonObject.
     */
    public float duration = 5;
    public String leftIconUrl;
    public float leftWidth;
    public float leftHeight;
    public String rightIconUrl;
    public float rightWidth;
    public float rightHeight;
    public String eventID;
    public String eventLabel;
    public Map<String, String> property;

    /**
     * Adds the caller's offset to the "priority" value from the JSON, which is 0 when the key is
     * missing.
     */
    public int getPriority(int plus) {
        return priority + plus;
    }

    /**
     * Reports nothing unless both eventID and eventLabel are non-empty. A missing property map is
     * replaced by an empty one, so reportEvent always receives a map.
     */
    private void sendEventStatistic() {

        if (FP.empty(eventID) || FP.empty(eventLabel))
            return;

        if (property == null) {
            property = new HashMap<>();
        }

        MLog.infoTagged(TAG, "->sendEventStatistic eventID=%s,eventLabel=%s,property=%s",
                eventID,
                eventLabel,
                property.toString());

        CoreFactory.getCore(IHiidoStatisticCore.class)
                .reportEvent(LoginUtil.getCurrentUid(), eventID, eventLabel, property);

    }

    /**
     * The statistic is sent before navigation, so the event is reported even if routing the
     * command goes nowhere.
     */
    public void onWatchClick(final Context context) {
        sendEventStatistic();
        ARouter.getInstance().build(Uri.parse(command)).navigation(context);
    }
}
