/*
 * Derives upload and download addresses for media from a file id embedded in a file path.
 * extractFileId takes the text between the last "-" and the last ".". The hex digit at id position
 * 31 picks a host, the character at position 30 prefixes it, and resolveUrl builds a directory
 * path from characters 24 to 29. resolveUrl then adds the type folder and a file tag of file size,
 * "-", id and extension. Fixed tables tie each MediaType number to a PHP upload path and a path
 * prefix. Ids shorter than 32 characters make the charAt calls throw.
 */
package com.yy.mobile.richtext.media;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.HttpsUrlHelpers;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.log.MLog;

import java.io.File;

public class UrlGenerator {
    public static final String BASE_HOST = "https://imss.media.example";
    public static final String HTTPS_PREFIX = "https://";
    public static final String URL_FORMAT = "https://%c.dx%s/%s_%c%c/%c%c/%c%c/%s";
    public static final int PORT = 80;
    public static final String SEPARATOR = "-";
    /**
     * Indexed directly by MediaType.number(), so resolveUrl supports only types numbered 0 to 2.
     */
    public static final String[] TYPE_DIRS = {"upl", "sml", "snd"};
    public static final int SERVER_DX = 0;
    public static final int SERVER_WT = 1;

    public static final SparseArray<String> SERVER_SUFFIXES = new SparseArray<String>();

    static {
        SERVER_SUFFIXES.put(SERVER_DX, ".dx");
        SERVER_SUFFIXES.put(SERVER_WT, ".wt");
    }

    public static final SparseArray<String> TYPE_PHP_PATHS = new SparseArray<String>();

    static {
        TYPE_PHP_PATHS.put(MediaType.IMAGE.number(), "/user_upl.php");
        TYPE_PHP_PATHS.put(MediaType.SMILE.number(), "/user_sml.php");
        TYPE_PHP_PATHS.put(MediaType.AUDIO.number(), "/user_snd.php");
    }

    public static final SparseArray<String> TYPE_PATH_PREFIXES = new SparseArray<String>();

    static {
        TYPE_PATH_PREFIXES.put(MediaType.IMAGE.number(), "/upl");
        TYPE_PATH_PREFIXES.put(MediaType.SMILE.number(), "/sml");
        TYPE_PATH_PREFIXES.put(MediaType.AUDIO.number(), "/snd");
    }

    public static final String[] HOST_NAMES = new String[]{
            "imscreenshot1.img.cdnhost.example",
            "imscreenshot2.img.cdnhost.example",
            "imscreenshot3.img.cdnhost.example",
            "imscreenshot4.img.cdnhost.example",
            "imscreenshot5.img.cdnhost.example",
            "imscreenshot6.img.cdnhost.example",
            "imscreenshot7.img.cdnhost.example",
            "imscreenshot8.img.cdnhost.example",
    };

    /**
     * Appends the type's PHP path to the base host.
     */
    public static String getUploadEndpoint(final MediaType type) {
        return BASE_HOST + TYPE_PHP_PATHS.get(type.number());
    }

    /**
     * 计算并返回对应url，以及图片tag
     *
     * @param sourceFilePath 上传图片的源文件路径
     * @param type           媒体资源类型
     * @return 图片url, 图片tag
     */
    public static Pair<String, String> resolveUrl(String sourceFilePath, MediaType type) {
        String imgId = extractFileId(sourceFilePath);
        // A path with no usable id gives a pair of two empty strings instead of throwing.
        if (imgId == null) {
            return new Pair<String, String>("", "");
        }
        int hostIndex = hostIndex(imgId.charAt(31));
        String hostName = HOST_NAMES[hostIndex];
        // Swaps one host-name label for another before the URL is formatted.
        hostName = hostName.replace("cdnhost", "althost");
        String fileTag = buildFileTag(sourceFilePath, imgId);
        // For an id whose characters 24 to 31 are "a1b2c3d4", the host index is 4, the subdomain
        // character is 'd', and the path reads type folder, "_c3/b2/a1/", then the file tag.
        String imgUrl = String.format(URL_FORMAT, imgId.charAt(30), hostName, TYPE_DIRS[type.number()],
                imgId.charAt(28), imgId.charAt(29), imgId.charAt(26), imgId.charAt(27), imgId.charAt(24),
                imgId.charAt(25), fileTag);

        imgUrl = HttpsUrlHelpers.normalizeScreenshotUrl(imgUrl);

        return new Pair<String, String>(imgUrl, fileTag);
    }

    /**
     * Any exception is logged and null is returned, including one from a null id or an id shorter
     * than 32 characters.
     */
    public static String buildPhpUrl(String sourceFilePath, MediaType type) {
        StringBuilder urlBuilder = new StringBuilder();
        try {
            final String imgId = extractFileId(sourceFilePath);
            urlBuilder.append(buildServerUrl(imgId, SERVER_DX));
            urlBuilder.append(TYPE_PHP_PATHS.get(type.number()));
            return urlBuilder.toString();
        } catch (Exception ex) {
            MLog.errorWithThrowable("UrlGenerator", ex);
        }
        return null;
    }

    /**
     * Each suffix already starts with ".", so the character at position 30 joins straight onto it
     * before the host name.
     */
    public static String buildServerUrl(String tmpFileName, int serverType) {
        char ch = tmpFileName.charAt(30);
        String urlSuffix = SERVER_SUFFIXES.get(serverType);
        int index = hostIndex(tmpFileName.charAt(31));
        return HTTPS_PREFIX + ch + urlSuffix + HOST_NAMES[index];
    }

    /**
     * One hex digit gives 0 to 15, and modulo the eight host names gives 0 to 7; for example 'a'
     * gives 10 % 8, which is 2.
     */
    public static int hostIndex(char c) {
        try {
            String hexv = String.valueOf(c);
            int v = Integer.valueOf(hexv, 16);
            return v % HOST_NAMES.length;
        } catch (Throwable e) {
            MLog.errorWithThrowable("UrlGenerator", e);
        }
        return 0;//出现异常的时候，返回一个兜底值，不能返回-1否则会数组下标越界从而抛出异常
    }

    /**
     * File.length() is 0 for a missing file, so a 2048-byte file with id X gives "2048-X" followed
     * by the extension text.
     */
    public static String buildFileTag(String filePath, String imgId) {
        File file = new File(filePath);
        StringBuilder tagBuilder = new StringBuilder();
        tagBuilder.append(file.length()).append(SEPARATOR).append(imgId).append(BasicFileUtils.getFileExtension(filePath));
        return tagBuilder.toString();
    }

    /**
     * "/tmp/img-abc.jpg" gives "abc". Null is returned when there is no "-", when the last "."
     * comes at or before the first character after the last "-", or when there is no "." after
     * position 0; a "-" in a directory name also counts.
     */
    public static String extractFileId(String tag) {
        if (TextUtils.isEmpty(tag)
                || ((tag.lastIndexOf(SEPARATOR) + 1 <= 0))
                || (tag.lastIndexOf(".") <= 0)
                || (tag.lastIndexOf(".") <= tag.lastIndexOf(SEPARATOR) + 1)) {
            return null;
        }
        return tag.substring(tag.lastIndexOf(SEPARATOR) + 1, tag.lastIndexOf("."));
    }

    /**
     * Each number serves as both an index into TYPE_DIRS and a key into the SparseArray tables.
     */
    public enum MediaType {
        //图片，表情，语音，视频
        IMAGE(0),
        SMILE(1),
        AUDIO(2),
        VIDEO(3);

        MediaType(int number) {
            this.number = number;
        }

        public int number;

        public int number() {
            return number;
        }
    }


    /**
     * Joins the timestamp and the path's MD5 string with "-"; for example, 1000 gives "1000-"
     * followed by the hash.
     */
    public static String buildKey(long timestamp, String path) {
        Long matchKey = timestamp;
        String filePathMd5Key = MD5Utils.getStringMd5Safe(path);
        return matchKey + "-" + filePathMd5Key;
    }

}
