/*
 * Static helpers for the shenqu features. They read a resource id's type from its top byte, color
 * #tag# text, format counts and elapsed times with Chinese units, format durations and file sizes,
 * and parse date strings. They also fade and rotate views, downsample and JPEG-compress bitmaps,
 * and build cache folder paths. Most methods stand alone and are linked only by call chains:
 * highlightDefault to highlightHashtags to highlightPattern, formatLargeCount to divideToString,
 * parseHourMillis to parseDateTimeMillis, and truncateByCharCount to getCharCount. Every folder
 * getter goes through getShenquDir, which rebuilds the path and creates the root folder on each
 * call.
 */
package com.garvato.core.shenqu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.valid.BlankUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShenquUtils{

    public static final String TAG = "ShenquUtils";

    public static boolean identity(boolean channelIdentity){
        return channelIdentity;
    }


    /**
     * Returns null when value is null, because isInstance is false for null, and also when value
     * has another type. It never throws ClassCastException, and callers cannot tell the two null
     * cases apart.
     */
    public static <T> T cast(Object value, Class<T> c){
        return c.isInstance(value) ? c.cast(value) : null;
    }

    public static final int SCALE_FLAG_ONE = 1;
    public static final int SCALE_FLAG_TWO = 2;

    // 资源id的最高字节表示资源类型
    public static ShenquConstant.Type resolveType(long typeValue){
        // The mask keeps only the top byte, and the shift moves it down. 0x0F00000000000123 gives
        // 0x0F and maps to Shenqu; a top byte of 0x7F maps to ShortVideo. Because >> is
        // arithmetic, ids with a top byte of 0x80 or more are negative longs and shift to negative
        // values, so they fall through to None like every other byte.
        long typeResId = 0xff00000000000000L;
        long type = (typeValue & typeResId) >> 56;
        if(MLog.isDebugEnabled()){
            MLog.debug(TAG, "checkType resId:" + typeValue + ", type:" + type);
        }

        switch((int)type){
            case 0x0F:
                return ShenquConstant.Type.Shenqu;
            case 0x7F:
                return ShenquConstant.Type.ShortVideo;
        }

        return ShenquConstant.Type.None;
    }

    // 资源id最高字节为0x7F时返回2，否则返回1
    public static int getTypeCode(long resId){
        // Uses the same top-byte test as resolveType but only separates 0x7F (returns 2) from
        // everything else (returns 1). A Shenqu id, a None id and zero all return 1.
        if(127L == (resId & 0xff00000000000000L) >> 56){
            return 2;
        }
        return 1;
    }

    public static Spannable highlightHashtags(CharSequence text, final int defaultColor, final int highlightColor){
        // The lazy pattern needs at least one non-# character between two # signs. In "#a##b#" it
        // finds "#a#" and "#b#", and "##" alone never matches.
        return highlightPattern(text, "#[^#]+?#", defaultColor, highlightColor);
    }

    public static Spannable highlightDefault(CharSequence text){
        // #DD000000 is ARGB black with alpha 0xDD, so unmatched text is slightly translucent;
        // matched tags use opaque #5AA3E8.
        int defaultColor = Color.parseColor("#DD000000");
        int highlightColor = Color.parseColor("#5AA3E8");

        return highlightHashtags(text, defaultColor, highlightColor);
    }

    public static Spannable highlightPattern(CharSequence text, final String pattern,
                                             final int defaultColor, final int highlightColor){
        // Empty text returns null rather than an empty Spannable, so callers must handle null. A
        // null text throws on length().
        if(text.length() <= 0){
            return null;
        }
        Spannable spannable = null;
        // A Spannable argument is not copied: spans go onto the caller's own object, so calling
        // this twice on it stacks a second set of spans.
        if(!(text instanceof Spannable)){
            spannable = new SpannableString(text);
        } else{
            spannable = (Spannable)text;
        }

        // The default color spans the whole text first, and highlight spans for matched ranges are
        // added after it on top.
        spannable.setSpan(new ForegroundColorSpan(defaultColor), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Matcher matcher = Pattern.compile(pattern).matcher(text);
        while(matcher.find()){
            String hashtag = matcher.group(0);
            String input = text.toString();
            int startIndex = 0;

            while(true){
                int index = input.indexOf(hashtag, startIndex);
                if(index <= -1){
                    break;
                }
                startIndex = index + hashtag.length();
                spannable.setSpan(new ForegroundColorSpan(highlightColor), index, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                startIndex++;
            }
        }
        return spannable;
    }

    //移除表情符号
    public static String stripEmoji(String message){
        // Removes code points whose UTF-16 high surrogate is D83C or D83D (the U+1F000 to U+1F7FF
        // block) and BMP symbols U+2600 to U+27FF. For example, "ok☀" becomes "ok"; other
        // supplementary characters stay.
        Pattern p = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher nonLatinMatcher = p.matcher(message);
        message = nonLatinMatcher.replaceAll("");
        return message;
    }

    //格式化大数字显示
    public static StringBuffer formatLargeCount(long count){
        // Truncates to one decimal through divideToString. 123,456,789 gives "1.2亿", 19,999 gives
        // "1.9万" (not 2.0), and 10,000 gives "1.0万" with the zero kept. 9,999 and any negative
        // count are appended as plain digits.
        StringBuffer sb = new StringBuffer();
        if(count >= 100000000){
            sb.append(divideToString(count, 100000000));
            sb.append("亿");
        } else if(count >= 10000){
            sb.append(divideToString(count, 10000));
            sb.append("万");
        } else{
            sb.append(count);
        }
        return sb;
    }

    //格式化大数字显示（千万以上才以万为单位）
    public static StringBuffer formatLargeCountAlt(long count){
        // Works like formatLargeCount except that 万 starts at ten million. 5,000,000 stays
        // "5000000", while 12,345,678 becomes "1234.5万".
        StringBuffer sb = new StringBuffer();
        if(count >= 100000000){
            sb.append(divideToString(count, 100000000));
            sb.append("亿");
        } else if(count >= 10000000){
            sb.append(divideToString(count, 10000));
            sb.append("万");
        } else{
            sb.append(count);
        }
        return sb;
    }

    public static String divideToString(long number, int low){
        // Scale 1 with ROUND_DOWN truncates toward zero, and toString keeps the decimal digit, so
        // 15,000/10,000 gives "1.5" and 20,000/10,000 gives "2.0". A zero divisor throws
        // ArithmeticException.
        return new BigDecimal(number).divide(new BigDecimal(low), 1, BigDecimal.ROUND_DOWN).toString();
    }

    //格式化时间显示
    public static String formatTimeAgo(int minutesAgo){
        // The bands use strict greater-than on hours, with 720 h as a month and 8,760 h as a year.
        // 1,500 min is 25 h and gives "1天前", exactly 720 h still gives "30天前", and 0 or negative
        // minutes give "刚刚".
        String timeAgo;
        if(minutesAgo > 59){
            int hoursAgo = minutesAgo / 60;
            if(hoursAgo > 8760){
                int yearsAgo = hoursAgo / 8760;
                timeAgo = yearsAgo + "年前";
            } else if(hoursAgo > 720){
                int monthsAgo = hoursAgo / 720;
                timeAgo = monthsAgo + "个月前";
            } else if(hoursAgo > 23){
                int dayAgo = hoursAgo / 24;
                timeAgo = dayAgo + "天前";
            } else{
                timeAgo = hoursAgo + "小时前";
            }

        } else if(minutesAgo > 0){
            timeAgo = minutesAgo + "分钟前";
        } else{
            timeAgo = "刚刚";
        }
        return timeAgo;
    }

    /**
     * Acts only on a view that is not VISIBLE. It animates alpha from 0 to 0.8, not to full
     * opacity, and sets VISIBLE in onAnimationStart so the view appears as the fade begins. The
     * animator is not returned, so callers cannot cancel it.
     */
    public static void fadeIn(final View v){
        if(v.getVisibility() != View.VISIBLE){
            ObjectAnimator fadeanim = ObjectAnimator.ofFloat(v, "alpha", 0f, 0.8f);
            fadeanim.setDuration(400);
            fadeanim.addListener(new Animator.AnimatorListener(){
                @Override
                public void onAnimationCancel(Animator animation){
                }

                @Override
                public void onAnimationEnd(Animator animation){
                }

                @Override
                public void onAnimationRepeat(Animator animation){
                }

                @Override
                public void onAnimationStart(Animator animation){
                    v.setVisibility(View.VISIBLE);
                }
            });
            fadeanim.start();
        }
    }

    /**
     * The list is read when the 400 ms fade ends, not when this method is called, so animators
     * added in the meantime (such as one from startRotation) are also cancelled. The list must
     * support clear(), and the view becomes GONE only after the list is emptied.
     */
    public static void fadeOutAndCancel(final View v, final List<ObjectAnimator> animators){
        if(v.getVisibility() == View.VISIBLE){
            ObjectAnimator fadeanim = ObjectAnimator.ofFloat(v, "alpha", 0.8f, 0f);
            fadeanim.setDuration(400);
            fadeanim.addListener(new Animator.AnimatorListener(){
                @Override
                public void onAnimationCancel(Animator animation){
                }

                @Override
                public void onAnimationEnd(Animator animation){
                    for(int i = 0; i < animators.size(); i++){
                        animators.get(i).cancel();
                    }
                    animators.clear();
                    v.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation){
                }

                @Override
                public void onAnimationStart(Animator animation){
                }
            });
            fadeanim.start();
        }
    }

    //格式化成万为单位的数值显示，一位小数
    public static String formatTenThousand(int num){
        // Rounds to one decimal via Math.round on tenths, then trims a trailing zero and dot.
        // 12,345 gives "1.2万", 20,000 gives "2.0" and then "2万", and 99,999 rounds to "10万".
        // Values under 10,000, including negatives, come back as plain digits.
        String convertedNum = ""+num;
        if((num/10000d)>=1){
            convertedNum = Math.round((num/10000d)*10)/10d+"";
            if(convertedNum.indexOf(".")>0){
                convertedNum = convertedNum.replaceAll("0$","").replaceAll("[.]$","");
            }
            convertedNum += "万";
        }
        return convertedNum;
    }



    //格式化总时长输出，格式：HH:mm:ss
    public static String formatDuration(long time){
        // Treats the millis as a time of day in GMT, so 3,725,000 ms prints "01:02:05". HH wraps
        // at 24 hours, so 90,000,000 ms (25 h) prints "01:00:00".
        SimpleDateFormat simpleDateFormat = CommonUtils.getSimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return simpleDateFormat.format(time);
    }

    public static boolean fileExists(String path){
        return new File(path).exists();
    }

    /**
     * Hyphens replace spaces and colons so the result can be used as a file name. Resolution is
     * one second, so newVideoFileName calls within the same second return the same name.
     */
    public static String timestampNow(){
        Date currentDate = new Date();
        return CommonUtils.getSimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(currentDate);
    }

    public static String newVideoFileName(){
        return timestampNow() + ".mp4";
    }

    public static long parseDateTimeMillis(String timeStr){
        long timeMillis = 0;
        SimpleDateFormat simpleDateFormat = CommonUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            // An unparseable string is logged and yields 0, which callers cannot tell apart from
            // the epoch itself.
            timeMillis = simpleDateFormat.parse(timeStr).getTime();
        } catch(ParseException e){
            MLog.error(TAG, "toMilliSecondTime ParseException e =" + e);
        }
        return timeMillis;
    }

    // 将"日期 时:分:秒"截取到整点后转为毫秒
    public static long parseHourMillis(String timeStr){
        // Splits on spaces, takes the first piece as the date and the text before the first colon
        // of the second piece as the hour, then rebuilds "<date> <hour>:00:00". Minutes and
        // seconds are dropped, so "D 13:45:10" becomes "D 13:00:00". A blank input, a missing
        // space or a time without a colon returns 0 without parsing.
        if(BlankUtil.isBlank(timeStr)){
            return 0;
        }
        String[] parts = timeStr.split(" ");
        String date;
        String time;
        if(!BlankUtil.isEmpty(parts) && parts.length > 1){
            date = parts[0];
            time = parts[1];
        } else{
            time = "";
            date = "";
        }
        String hour = "";
        if(!BlankUtil.isBlank(time) && time.indexOf(":") != -1){
            hour = time.split(":")[0];
        }
        return !BlankUtil.isBlank(date) && !BlankUtil.isBlank(hour) ? parseDateTimeMillis(date + " " + hour + ":00:00") : 0;
    }

    public static void printStackTrace(String tag){
        // Finds the current thread's frames in the map of all threads' stacks and logs one debug
        // line per frame. With debug off, nothing is logged, but the map is still built.
        for(StackTraceElement element : Thread.getAllStackTraces().get(Thread.currentThread())){
            if(MLog.isDebugEnabled()){
                MLog.debug(tag, element.toString());
            }
        }
    }

    public static boolean containsInvalidXmlChars(String str){
        boolean containsInvalidXmlChars = false;
        // Stops at the first invalid char. Each char is one UTF-16 unit, so the surrogate halves
        // of any character above U+FFFF fall outside the accepted ranges, and a string holding an
        // emoji returns true.
        int n = str.length();
        for(int i = 0; i < n; i++){
            char value = str.charAt(i);
            if(!isValidXmlChar(value)){
                containsInvalidXmlChars = true;
                break;
            }
        }
        return containsInvalidXmlChars;
    }

    public static boolean containsInvalidXmlCharsAlt(String str){
        return containsInvalidXmlChars(str);
    }

    public static boolean isValidXmlChar(char value){
        return (value == 0x9 || value == 0xA || value == 0xD || (value >= 0x20 && value <= 0xD7FF) || (value >= 0xE000
                && value <= 0xFFFD) || (value >= 0x10000 && value <= 0x10FFFF));
    }

    // 统计按默认编码占1、3、4字节的字符个数
    public static int getCharCount(String str){
        // Splits into one-char pieces and counts those whose default-charset encoding is 1, 3 or 4
        // bytes. With UTF-8, "a中" counts 2, while a two-byte character such as "é" and any empty
        // piece count 0.
        if(StringUtils.isEmpty(str)){
            return 0;
        }
        String[] chars = str.split("");
        int count = 0;
        for(int i = 0; i < chars.length; i++){
            int length = chars[i].getBytes().length;
            if(length == 1 || length == 3 || length == 4){
                count++;
            }
        }
        return count;
    }

    public static String truncateByCharCount(String str, int maxCount){
        // A string whose getCharCount is within maxCount comes back as the same object; only
        // longer strings are rebuilt piece by piece.
        if(getCharCount(str) <= maxCount){
            return str;
        }
        StringBuilder builder = new StringBuilder();
        String[] chars = str.split("");
        for(int i = 0; i <= maxCount; i++){
            builder.append(chars[i]);
        }
        return builder.toString();
    }

    public static ObjectAnimator startRotation(View view){
        // Each turn takes 1,500 ms, and a repeat count of 100 gives 101 turns, about 151.5
        // seconds. The animator is returned so a caller can stop it, for example by putting it in
        // the list given to fadeOutAndCancel.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotationAnimator.setDuration(1500);
        rotationAnimator.setRepeatCount(100);
        rotationAnimator.start();
        return rotationAnimator;
    }

    /**
     * Creates the shenqu directory under the "garvato" disk cache directory when it is missing.
     * getAudioDir, getResourcesDir, getPics2VideoDir and getVideoScreenDir only build paths and
     * never create them.
     */
    public static String getShenquDir(){
        // Existence is checked on every call, and the path is returned whatever mkdirs reports.
        String dir = DiskCache.getCacheDir(BasicConfig.getInstance().getAppContext(), "garvato").getAbsolutePath() + File.separator + shenquDirName;
        File file = new File(dir);
        if(!file.exists()){
            file.mkdirs();
        }
        return dir;
    }

    public static String getAudioDir() {
        return getShenquDir() + File.separator + "audio";
    }

    public static String getResourcesDir() {
        return getShenquDir() + File.separator + "resources";
    }

    public static String getStickerDir(){
        // Follows getShenquDir's create-on-demand rule for its own folder, whose leading dot hides
        // it from default listings on Unix-like systems.
        String dir = getShenquDir() + File.separator + ".sticker";
        File file = new File(dir);
        if(!file.exists()){
            file.mkdirs();
        }
        return dir;
    }

    public static int parseIntOr(String value, int or){
        int result = or;
        try{
            // Any Exception falls back to or, so null, "", " 42" and "12a" all return it, while
            // "42" returns 42. Only the exception message is logged, at warn level.
            result = Integer.parseInt(value);
        } catch(Exception e){
            MLog.warn(TAG, e.getMessage());
        }

        return result;
    }

    public static String getCameraDir(){
        // Returns File.getAbsolutePath rather than the joined string. pics2video lives under this
        // folder, but getPics2VideoDir creates neither camera nor pics2video.
        File file = new File(getShenquDir() + File.separator + "camera");

        if(!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getPics2VideoDir(){
        return getShenquDir() + File.separator + "camera" + File.separator + "pics2video";
    }

    public static String getVideoScreenDir(){
        return getShenquDir() + File.separator + "videoscreen";
    }

    public static String getLabelSnapshotDir(){
        String dir = getShenquDir() + File.separator + labelSnapshotDirName;
        File file = new File(dir);
        if(!file.exists()){
            file.mkdirs();
        }
        return dir;
    }

    public static final String shenquRootPath = "garvato" + File.separator + "shenqu";
    public static final String shenquDirName = "shenqu";
    public static final String labelSnapshotDirName = "labelsnapshot";

    /**
     * This field is not final, so an assignment elsewhere would change which preference
     * isVersionChanged reads.
     */
    public static String firstUseVersionKey = "splash_first_use_version";

    public static boolean isVersionChanged(){
        String version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        String lastVersion = CommonPref.getInstance().getString(firstUseVersionKey);

        // Any mismatch counts as a change, including a missing stored value, because
        // equalsIgnoreCase returns false for null. Names that differ only in case do not count as
        // a change.
        if(!version.equalsIgnoreCase(lastVersion)){
            return true;
        }

        return false;
    }

    public static float parseAspectRatio(String whStr){

        // Expects "W*H" and returns H/W clamped to 0.5–2.0. "720*1280" gives about 1.78, "100*300"
        // gives 3 clamped to 2, and "720*0" gives Infinity, also clamped to 2. Null input, no '*'
        // or non-numeric parts keep the 3/4 default, because every Throwable is swallowed.
        float aspectRatio = 3.0F / 4.0F;
        try{
            String[] ratios = whStr.split("\\*");
            float wInt = Float.parseFloat(ratios[0]);
            float hInt = Float.parseFloat(ratios[1]);
            aspectRatio = hInt / wInt;

            if(aspectRatio > 2.0F){
                aspectRatio = 2.0F;
            } else if(aspectRatio < 0.5F){
                aspectRatio = 0.5F;
            }
        } catch(Throwable throwable){
        }

        return aspectRatio;
    }

    public static Bitmap decodeSampledBitmap(Bitmap originBmp,
                                             int rWidth,
                                             int rHeight){
        // Re-encodes as JPEG at quality 100 so BitmapFactory can read the size from bytes.
        // Transparency is lost, and originBmp is neither changed nor recycled.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        originBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        //读取源图尺寸
        Bitmap sampleBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, opts);
        // A bounds-only decode fills outWidth and outHeight and returns null, so the later
        // recycleBitmap call receives null.
        int sourceWidth = opts.outWidth;
        int sourceHeight = opts.outHeight;

        // 判断是否需要进行图片缩放
        int scaleWidth = (int)Math.ceil((float)sourceWidth / rWidth);
        int scaleHeight = (int)Math.ceil((float)sourceHeight / rHeight);
        // The larger ceiling ratio wins so that both sides fit. 1000×500 into 300×300 gives
        // ceil(3.33)=4 and ceil(1.67)=2, so inSampleSize becomes 4. When both ratios are 1 or
        // less, the default sample size is kept.
        if(scaleWidth > 1 || scaleHeight > 1){
            if(scaleWidth > scaleHeight){
                opts.inSampleSize = scaleWidth;
            } else {
                opts.inSampleSize = scaleHeight;
            }

        }

        // 获取缩放的bitmap
        opts.inJustDecodeBounds = false;
        Bitmap compressedBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, opts);

        recycleBitmap(sampleBitmap);

        return compressedBitmap;
    }

    public static void recycleBitmap(Bitmap bitmap){
        // Null-safe and repeatable: a bitmap that is already recycled is left alone.
        if (bitmap!=null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * 将图片压缩至指定大小KB以内
     * @param bitmap
     * @param targetSize
     * @return
     */
    public static Bitmap compressToSize(Bitmap bitmap, int targetSize){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        boolean hasCompress = false;

        // targetSize is in KB with integer division, so 1,023 bytes count as 0 KB. Quality steps
        // down through 90, 80 and so on to 0, and the loop stops at 0 even if the data is still
        // too big. If any step ran, the input bitmap is recycled and a newly decoded one is
        // returned, so callers must drop their old reference. Otherwise the same object comes back
        // unchanged.
        while((baos.toByteArray().length/1024) > targetSize && options > 0){
            options -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

            hasCompress = true;
        }

        if (hasCompress){
            Bitmap compressBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
            recycleBitmap(bitmap);
            return compressBitmap;
        }
        return bitmap;
    }

    // 数量转换为以万为单位的简短显示
    public static String formatCountShort(final int count){
        String showCount;
        // From ten thousand up to a million, counts round up to tenths of 万: 12,345 gives "1.3万"
        // and 10,001 gives "1.1万". From a million up, Math.round gives whole 万, so 1,234,567 gives
        // "123万". Locale.CHINA fixes the decimal point.
        if (count < 10000){
            showCount = "" + count;
        } else if (count >= 10000 && count < 1000000){
            showCount = String.format(Locale.CHINA, "%.1f", Math.ceil(count / 1000.0) / 10.0) + "万";
        } else {
            showCount = Math.round(count / 10000F) + "万";
        }

        return showCount;
    }

    //格式化文件大小显示
    public static String formatFileSize(long fileSize){
        BigDecimal byte2Mb = new BigDecimal("1024").multiply(new BigDecimal("1024"));
        BigDecimal byte2Kb = new BigDecimal("1024");
        BigDecimal bigFileSize = new BigDecimal(fileSize);
        // Both divisions round up to one decimal, and M is chosen only above 1.0 MB. 1,572,864
        // bytes give "1.5M", exactly 1,048,576 give "1024.0K", one byte more gives "1.1M", and 500
        // bytes give "0.5K".
        float fSize = bigFileSize.divide(byte2Mb,1,BigDecimal.ROUND_UP).floatValue();
        String units;
        if (fSize > 1){
            units = "M";
        } else {
            units = "K";
            fSize = bigFileSize.divide(byte2Kb,1,BigDecimal.ROUND_UP).floatValue();
        }
        return fSize + units;
    }

    public static String formatTimeString(long time, String format){

        if (format == null || format.length() == 0){
            return null;
        }

        String timeStr = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // 年
        int timeYear = calendar.get(Calendar.YEAR);
        // 月
        int timeMonth = calendar.get(Calendar.MONTH) + 1;
        // 日
        int timeDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 时
        int timeHour = calendar.get(Calendar.HOUR_OF_DAY);

        try {
            // Placeholders are replaced wherever their text appears, in the order year, mon, day,
            // hour, min, sec, using the default time zone. Month, day and hour are zero-padded to
            // two digits, and min and sec are always "00", so "year-mon-day hour:min" keeps only
            // hour precision.
            timeStr = format.replaceAll("year", String.valueOf(timeYear))
                    .replaceAll("mon", (timeMonth < 10 ? "0" : "") + timeMonth)
                    .replaceAll("day", (timeDay < 10 ? "0" : "") + timeDay)
                    .replaceAll("hour", (timeHour < 10 ? "0" : "") + timeHour)
                    .replaceAll("min", "00")
                    .replaceAll("sec", "00");
        } catch (Exception e) {
            MLog.error(TAG, "getFormatTimeString error! " + e.toString());
        }

        return timeStr;
    }

    public static int measureWidth(View v, int defaultWidth) {
        // A laid-out view returns its current width. Otherwise the view is measured with the
        // screen width as an EXACTLY spec and the screen height as an AT_MOST limit, which
        // overwrites its measured size until the next layout. defaultWidth is used only if the
        // measured width is still 0.
        int width = v.getWidth();
        if (width == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            v.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
            width = v.getMeasuredWidth();
            width = width == 0 ? defaultWidth : width;
        }
        return width;
    }
}
