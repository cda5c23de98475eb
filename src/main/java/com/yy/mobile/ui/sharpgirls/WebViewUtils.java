/*
 * Converts local image files into JSON for a web page and reads query parameters from URLs.
 * convertImagesToBase64Json passes each path to imageToBase64, which decodes the file at reduced
 * size, re-encodes it and pairs the Base64 text with the path. getUrlParam works on its own.
 */
package com.yy.mobile.ui.sharpgirls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewUtils {
    public static final String TAG = "WebViewUtils";

    /**
     * Returns the JSON array text, or "" when the input is null or empty, or when no image
     * converted.
     */
    public static String convertImagesToBase64Json(String[] localImagePaths) {
        if (localImagePaths == null || localImagePaths.length <= 0) {
            return "";
        }

        JSONArray imgSizes = new JSONArray();
        for (String img : localImagePaths) {
            // Each image is requested at 1080 by 1080. A null result is skipped, so one bad file
            // does not fail the batch.
            JSONObject imgSize = imageToBase64(img, 1080, 1080);
            if (imgSize != null) {
                imgSizes.put(imgSize);
            }
        }

        if (imgSizes.length() > 0) {
            MLog.info(TAG, "handleImageToBase64JsonStr imgSizes = " + imgSizes.length());
            return imgSizes.toString();
        }

        return "";
    }

    public static JSONObject imageToBase64(String imgPath, int reqWidth, int reqHeight) {
        if (FP.empty(imgPath)) {
            MLog.warn(TAG, "handleImageToBase64 imgPath is null");
            return null;
        }

        Bitmap bitmap = null;
        JSONObject imageSize = null;
        ByteArrayOutputStream baos = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads outWidth and outHeight, without pixels, so the sample
            // factor is known before the real decode.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(imgPath, options);
            options.inSampleSize = ImageUtil.calculateInSampleSize(options, reqWidth, reqHeight);
            MLog.info(TAG, "handleImageToBase64 options w = " + options.outWidth + ", h = " + options.outHeight
                    + ", req w = " + reqWidth + ", h = " + reqHeight + ", simple = " + options.inSampleSize);
            options.inJustDecodeBounds = false;
            baos = new ByteArrayOutputStream();
            // Decodes again with inSampleSize, which shrinks each side by that factor.
            bitmap = BitmapFactory.decodeFile(imgPath, options);
            // 尝试从后缀名进行判断,否则默认为png.
            int start = imgPath.lastIndexOf(".") + 1;
            String fileName = null;
            // With no dot, start is 0 and the whole path is compared; a trailing dot leaves
            // fileName null; both cases fall through to PNG. Example: "a/photo.JPG" yields "JPG",
            // which matches ignoring case, so the image is written as JPEG at quality 100.
            if (start < imgPath.length()) {
                fileName = imgPath.substring(start, imgPath.length());
            }
            if (!FP.empty(fileName)
                    && (fileName.equalsIgnoreCase("jpg") || fileName.equalsIgnoreCase("jpeg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            }
            String base64ImgSize = Base64Utils.encodeToString(baos.toByteArray(), 2);
            MLog.info(TAG, "handleImageToBase64 nowOptions w = " + options.outWidth + ", h = " + options.outHeight
                    + ", inSampleSize = " + options.inSampleSize + ", base64ImgSize = "
                    + base64ImgSize.length() + ", baos size = " + baos.toByteArray().length);

            imageSize = new JSONObject();
            imageSize.put("thumbnail", base64ImgSize);
            imageSize.put("localFileName", imgPath);
            baos.close();
            bitmap.recycle();
        } catch (Throwable t) {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    MLog.error(TAG, "handleImageToBase64 IOException = " + e.getMessage());
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            MLog.error(TAG, "handleImageToBase64 error msg = " + t + ", imgPath = " + imgPath);
        }
        return imageSize;
    }

    public static String getUrlParam(String name, String url) {
        MLog.info(TAG, "getUrlParam param = " + name + ", url = " + url);
        // Matches name after "?" or one or more "&" and captures everything up to the next "&".
        Pattern pattern = Pattern.compile("(\\?|&+)" + name + "=([^&]*)");
        Matcher matcher = pattern.matcher(url);
        String param = "";
        // Keeps the last match: name "x" in "p?x=1&x=3" gives "3". With no match the result stays
        // "".
        while (matcher.find()) {
            try {
                param = matcher.group(2);
            } catch (Throwable ignore) {
                param = "";
            }
        }
        return param;
    }
}
