/*
 * Rewrites legacy http screenshot URLs into the unified https download URL, and defines the upload
 * paths and media-type codes used when sending images, stickers and voice. normalizeScreenshotUrl
 * first checks whether the text already contains a new-style https download URL and returns it
 * unchanged if so. Otherwise it rewrites the first legacy screenshot prefix it finds.
 */
package com.yy.mobile.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Android客户端处理图片URL https与http转化的公共类。
 * 1、如果服务器返回带有http图片URL的结构体中，将图片URL http换成https，对带有图片指令的文本消息中图片URL同样进行替换
 * @see #normalizeScreenshotUrl(String)
 * 2、发送图片、表情、语音的上传路径
 * @see ImMediaUploadPath
 */
public class HttpsUrlHelpers {

    /**
     * 老版http截图URL前缀
     */
    public static final String SCREENSHOT_URL_PATTERN = "(http:\\/\\/[0-9a-f]\\.((dx)|(wt))imscreenshot[0-9a-f]?\\.yy\\.((yystatic)|(duowan))\\.com(:[0-9]+)?\\/)";

    /**
     * 新版https下载URL
     */
    public static final String DOWNLOAD_URL_PATTERN = "(https:\\/\\/imss\\.yy\\.com\\/down_ss\\.php\\?target=[0-9a-f]\\.((dx)|(wt))imscreenshot[0-9a-f]?\\.yy\\.((yystatic)|(duowan))\\.com(:[0-9]+)?&uri=\\/)|(https:\\/\\/outlinkfile\\.bs2dl\\.yy\\.com(:[0-9]+)?\\/)";

    /**
     * 统一https的下载URL
     */
    public static final String BASE_URL = "https://imss.yy.com";

    /**
     * 正则校验URL中是否有http的图片URL需要替换
     */
    public static String normalizeScreenshotUrl(String url) {
        // The new-style check runs first so a URL that was already converted is returned untouched
        // instead of being rewritten a second time.
        Pattern downloadPattern = Pattern.compile(DOWNLOAD_URL_PATTERN);
        Matcher matcher = downloadPattern.matcher(url);
        if (matcher.find()) {// 新版https图片URL直接下载即可
            return url;
        }
        Pattern pattern = Pattern.compile(SCREENSHOT_URL_PATTERN);
        matcher = pattern.matcher(url);
        if (matcher.find()) {// 老版http图片URL进行http转https替换
            String path = url.substring(matcher.start() + 7);
            // The legacy pattern ends with a slash, so after a match this index is always found
            // and marks where the host ends and the path begins.
            int i = path.indexOf("/");
            // Text before the match is kept. The host goes into target, and everything from the
            // first slash onwards goes into uri. For example, a prefix with host H and path
            // /p/x.jpg becomes BASE_URL + "/down_ss.php?target=H&uri=/p/x.jpg".
            url = url.substring(0, matcher.start()) + HttpsUrlHelpers.BASE_URL + "/down_ss.php?target=" + path.substring(0, i) + "&uri=" + path.substring(i);
        }
        return url;
    }

    /**
     * 发送媒体文件（图片,表情,语音）的上传路径
     */
    public static class ImMediaUploadPath {
        /** 上传语音 */
        public static final String soundPath = "/user_snd.php";
        // 上传图片
        public static final String uploadPath = "/user_upl.php";
        // 上传表情
        public static final String smilePath = "/user_sml.php";
    }

    /**
     * 发送的媒体文件类型，图片、表情、语音三类文件
     */
    public static enum ImMediaType {
        /**
         * The number values 0, 1 and 2 are reachable through both the public field and number().
         */
        IMAGE(0),// 图片
        SMILE(1),// 表情
        AUDIO(2);// 音频
        public int number;

        ImMediaType(int number) {
            this.number = number;
        }

        public int number() {
            return number;
        }
    }
}
