/*
 * Maps web resource URLs to locally stored copies and wraps them as WebView responses.
 * getOfflineResponse tries, in order, a bundled asset named after the MD5 of the whole URL, then a
 * file in the offline cache directory named after the MD5 of the URL without scheme or final
 * extension, and finally, when asked and for image URLs, a Glide fetch served as PNG.
 * verifyRequestHeaders compares an offline-hash header with an AES hex of the URL's MD5 and stores
 * the outcome in the static hashVerified flag that isHashVerified reads. getOfflineHash builds a
 * value of the same kind from a cached file's contents.
 */
package taltetia.duowan.com.taltetia.hide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.yy.abtest.utils.AesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.klog.api.KLog;

public class TalteTiaUtils {

    public static final String TAG = "TalteTiaUtils";

    public static final String OFFLINE_HASH_HEADER = "offline-hash";

    /**
     * Bound to the main looper; getOfflineResponse posts its Glide preload through it.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Returns the path only if the file exists, and URLs ending in .html are never served from
     * here. Example: folder "game", cachePath "/data/c" and a URL hashed to H.css give
     * "/data/c/.game_offline/H.css".
     */
    public static String getOfflineFilePath(String url, String folder, String cachePath) {
        if (!TextUtils.isEmpty(folder) && !TextUtils.isEmpty(cachePath)) {
            String path = TalteTiaUtils.getHashedPath(url);
            if (!TalteTiaUtils.isHtmlUrl(url) && !TextUtils.isEmpty(path)) {
                StringBuilder toReturn = new StringBuilder();
                toReturn.append(TalteTiaUtils.buildOfflineDir(folder, cachePath));
                toReturn.append(path);

                File file = new File(toReturn.toString());
                if (file.exists()) {
                    return toReturn.toString();
                }
            }
        }
        return null;
    }

    /**
     * Static and unsynchronized, so it holds the result of the latest verifyRequestHeaders call
     * from any thread.
     */
    public static boolean hashVerified = false;

    public static boolean isHashVerified() {
        return hashVerified;
    }

    public static String buildOfflineDir(String folder, String prefix) {
        return prefix + "/." + folder + "_offline/";
    }

    public static String getAssetsResPath(String url) {
        String ext = getExtension(url);
        String path = null;
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ext)) {
            // Example: "taltetia/" plus 32 hex chars plus ".css". It stays null when no known
            // extension is found.
            path = "taltetia/" + getMd5Hex(url) + ext;
        }
        KLog.d(TAG, "#getAssetsResPath assetPath = %s, url = %s", path, url);
        return path;
    }

    /**
     * Substring tests in fixed order, first match wins: "a.js?f=b.css" reports text/css because
     * .css is tested before .js. Anything unmatched falls back to text/html.
     */
    public static String getMimeType(String url) {
        if(url.contains(".png")) {
            return "image/png";
        }
        if(url.contains(".html")) {
            return "text/html";
        }
        if(url.contains(".css")) {
            return "text/css";
        }
        if(url.contains(".js")) {
            return "application/javascript";
        }
        return "text/html";
    }

    /**
     * Same ordered tests as getMimeType, but null when nothing matches, which makes
     * getAssetsResPath skip the asset lookup.
     */
    public static String getExtension(String url) {
        if(url.contains(".png")) {
            return".png";
        }
        if(url.contains(".html")) {
            return".html";
        }
        if(url.contains(".css")) {
            return".css";
        }
        if(url.contains(".js")) {
            return".js";
        }
        return null;
    }

    public static boolean isHtmlUrl(String url) {
        return !TextUtils.isEmpty(url) && url.endsWith(".html");
    }

    /**
     * Substring test, so the extension may appear anywhere in the URL, query included.
     */
    public static boolean isImageUrl(String url) {
        return url.contains(".png") || url.contains(".jpeg") || url.contains(".jpg") || url.contains(".icon");
    }

    /**
     * Creates missing parent directories and an empty file; exceptions are only printed, so the
     * returned File may not exist on disk.
     */
    public static File createFile(String path) {
        File file = null;
        try {
            file = new File(path);
            File temp = file.getParentFile();
            if(!temp.exists()) {
                temp.mkdirs();
            }
            if(!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Each digest byte becomes two hex chars, high nibble first: byte 0x3c yields '3' then 'c',
     * giving 32 chars for the 16-byte MD5. Returns null if hashing throws.
     */
    public static final String getMd5Hex(String key) {
        char[] hex = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};
        try {
            byte[] btInput = key.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hex[byte0 >>> 4 & 0xf];
                str[k++] = hex[byte0 & 0xf];
            }
            return new String(str);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resets the flag first, so an empty URL, null headers, a missing header or a failed
     * encryption all leave it false. The expected value is the AES hex of the URL's MD5, compared
     * case-insensitively, and the loop stops at the first header named offline-hash in any case.
     */
    public static void verifyRequestHeaders(String url, Headers headers) {
        hashVerified = false;
        if(TextUtils.isEmpty(url) || headers == null) {
            return;
        }
        String aesHeader = null;
        try {
            String aesMd5 = MD5Utils.getStringMd5(url);
            aesHeader = AesUtils.encryptToHex(aesMd5, AesUtils.getDefaultKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.d(TAG, "#setRequestVertify aes = %s", aesHeader);

        int headersSize = headers.size();
        for (int count = 0; count < headersSize; count++) {
            String headerName = headers.name(count);
            String value;
            if (OFFLINE_HASH_HEADER.equalsIgnoreCase(headerName)) {
                value = headers.get(headerName);
                KLog.d(TAG, "#setRequestVertify headerValue = %s", value);
                if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase(aesHeader)) {
                    hashVerified = true;
                }
                break;
            }
        }
    }

    public static String getHashedPath(String originUrl) {
        String urlWithoutDomain = originUrl;
        if(urlWithoutDomain.contains("http://")) {
            urlWithoutDomain = urlWithoutDomain.replace("http://", "");
        }
        if(urlWithoutDomain.contains("https://")) {
            urlWithoutDomain = urlWithoutDomain.replace("https://", "");
        }

        int firstIndex = urlWithoutDomain.lastIndexOf(".");

        if (firstIndex > 0) {
            String ext = urlWithoutDomain.substring(firstIndex);
            urlWithoutDomain = urlWithoutDomain.substring(0, firstIndex);
            return getMd5Hex(urlWithoutDomain) + ext;
        }

        return null;
    }

    /**
     * Serves the bundled blank.js asset as JavaScript, or null if it cannot be opened.
     */
    public static WebResourceResponse getBlankJsResponse(Context context) {
        WebResourceResponse response = null;
        InputStream in = null;
        String extension="application/javascript";

        try {
            in = context.getApplicationContext().getAssets().open("blank.js");
            if(in != null) {
                response = new WebResourceResponse(extension, "utf-8", in);
            }
        } catch (Exception e) {
            closeQuietly(in);
        }
        return response;
    }

    /**
     * Returns null for empty arguments or when no source matches. Order decides priority: a
     * bundled asset beats the offline cache, which beats the image fetch.
     */
    public static WebResourceResponse getOfflineResponse(final Context context, String folder, String cachePath, final String url, boolean fetchImage) {
        if(context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(folder) || TextUtils.isEmpty(cachePath)) {
            return null;
        }
        WebResourceResponse response = null;
        String mimeType = getMimeType(url);
        String assetPath = getAssetsResPath(url);
        InputStream in = null;
        try {
            in = TextUtils.isEmpty(assetPath) ? null : context.getApplicationContext().getAssets().open(assetPath);
            if(in != null) {
                response = new WebResourceResponse(mimeType, "utf-8", in);
            }
        } catch (Exception e) {
            closeQuietly(in);
        }

        if(response != null) {
            return response;
        }

        String path = getOfflineFilePath(url, folder, cachePath);
        if(!TextUtils.isEmpty(path)) {
            File file = new File(path);
            try {
                in = new FileInputStream(file);
            } catch (Exception e) {
                closeQuietly(in);
                return response;
            }
            try {
                response = new WebResourceResponse(mimeType, "utf-8", in);
                return response;
            } catch (Exception e) {
                closeQuietly(in);
                return response;
            }
        }
        // The image is requested twice: a preload posted to the main thread, and a submit whose
        // result is awaited for only 50 ms; a timeout or error is caught and null is returned.
        if(fetchImage && isImageUrl(url)) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).asBitmap().load(url).preload();
                }
            });
            FutureTarget<Bitmap> futureTarget = Glide.with(context).asBitmap().load(url).submit();
            Bitmap mBitmap;
            try {
                mBitmap = futureTarget.get(50, TimeUnit.MILLISECONDS);
                // The response is labelled image/png whatever the URL's own format.
                if(mBitmap != null) {
                    in = FormatUtils.getInstance().bitmapToPngStream(mBitmap, 100);
                    response = new WebResourceResponse("image/png", "utf-8", in);
                    return response;
                }
            } catch (Exception ie) {
                closeQuietly(in);
            }
        }
        return response;
    }

    /**
     * An IOException from close is printed, not rethrown.
     */
    public static void closeQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }


    /**
     * Each value is stored as its toString form, so nested objects and arrays become JSON text; a
     * key whose lookup throws is kept with a null value.
     */
    public static HashMap<String, String> jsonToHashMap(JSONObject jsonObject) {
        HashMap<String, String> result = new HashMap<>();

        Iterator<?> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            String value = null;
            try {
                value = jsonObject.get(key).toString();
            } catch (JSONException e) {
                KLog.v(TAG, "#jsonObjectToHashMap  e = %s", e);
            }
            result.put(key, value);
        }
        return result;
    }

    /**
     * Null when the file is not cached, cannot be hashed or encryption fails; otherwise the AES
     * hex of the file's MD5 under the same default key verifyRequestHeaders uses.
     */
    public static String getOfflineHash(String url, String folder, String cachePath) {
        String path = getOfflineFilePath(url, folder, cachePath);
        if (!TextUtils.isEmpty(path)) {
            String fileMd5 = MD5Utils.getFileMd5Quietly(new File(path));
            if (!TextUtils.isEmpty(fileMd5)) {
                try {
                    return AesUtils.encryptToHex(fileMd5, AesUtils.getDefaultKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
