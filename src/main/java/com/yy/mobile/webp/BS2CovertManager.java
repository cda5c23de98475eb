/*
 * Rewrites image URLs on recognised CDN hosts so the server returns WebP or HEIC instead of the
 * stored format, gated by integer switches read from CommonPref when the instance is built.
 * covertWebpWithSize and covertWebpUrl run the same chain of early returns on the parsed Uri, then
 * pass aliyun hosts to AliyunCovert and either append bs2 processing parameters or delegate to
 * ImBs2Covert's avatar and screenshot rewrites. Results come back as a Pair of the URL and whether
 * it changed. A shared instance is created lazily by getInstance.
 */
package com.yy.mobile.webp;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.yy.mobile.heif.HeifManagerConstants;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import tv.athena.util.FP;

public class BS2CovertManager {
    public static final String TAG = "BS2CovertManager";

    public static final String PREF_SWITCH_KEY = "key_pref_switch";
    public static final String IM_PREF_SWITCH_KEY = "key_im_pref_switch";

    public static final String WEBP_FORMAT_SUFFIX = "/format=webp";
    public static final String IPS_CONVERT_PARAM = "ips_convert";

    /**
     * Read without locking in getInstance; volatile makes a fully built instance visible to other
     * threads.
     */
    public static volatile BS2CovertManager instance;

    /**
     * Replaced in the constructor by URLEncoder's encoding of "|", which is this same text; the
     * literal remains if encoding throws.
     */
    public String separator = "%7C";

    /**
     * isBs2Host tests these as substrings of the whole URL, not only its host, so a listed name in
     * the path or query also counts.
     */
    public List<String> hosts = Arrays.asList(
            new String[]{"bs2dl-ssl.cdn.example", "bs2.cdn.example",
                    "static.m.cdn.example", "bs2dl.cdn.example",
                    "bs2dl-ssl.cdn.example", "bs2cdn.cdn.example"});// 默认域名，updateDomains传入非空列表时替换
    // 以下为原始的bs2链接中，webp的格式标识
    public final List<String> formatMarkers = Arrays.asList(
            new String[]{"/format=webp", "format/webp", "format=webp", "format,webp"});

    public boolean enabled = false;
    /**
     * A path ending with any of these is left unconverted by every caller of
     * isSupportedFileFormat.
     */
    public List<String> supportedSuffixes = Arrays.asList(
            new String[]{".webp", ".gif", ".xml", ".mp4", ".mp3", ".wav",
            ".zip"});

    public ImBs2Covert imBs2Covert = new ImBs2Covert();
    public AliyunCovert aliyunCovert = new AliyunCovert();
    /**
     * Both switches default to 1, meaning on, when nothing is stored; they are read once per
     * instance, so a later preference write changes behaviour only through setPrefSwitch or
     * setImSwitch.
     */
    public int prefSwitch = CommonPref.getInstance().getInt(PREF_SWITCH_KEY, 1);
    public int imSwitch = CommonPref.getInstance().getInt(IM_PREF_SWITCH_KEY, 1);

    public BS2CovertManager() {
        try {
            separator = URLEncoder.encode("|", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        MLog.info(TAG, "init.. intSwitch:" + prefSwitch + " separateSymbol:" + separator + " imSwitch:" + imSwitch);

    }

    public static BS2CovertManager getInstance() {
        // Double-checked locking: the second null test inside the lock stops two threads that both
        // saw null from each constructing an instance.
        if (instance == null) {
            synchronized (BS2CovertManager.class) {
                if (instance == null) {
                    instance = new BS2CovertManager();
                }
            }
        }
        return instance;
    }

    public void setPrefSwitch(int prefSwitch) {
        this.prefSwitch = prefSwitch;
    }

    private boolean isImSwitchOn() {
        return imSwitch == 1;
    }

    /**
     * Returns true when the path ends with a listed suffix, e.g. /a/b.gif, and every caller then
     * returns the URL unchanged; the debug line is logged on a miss.
     */
    private boolean isSupportedFileFormat(String path) {
        boolean isNotSupportFileFormat = false;
        for (String suffix : supportedSuffixes) {
            if (path.endsWith(suffix)) {
                isNotSupportFileFormat = true;
                break;
            }
        }
        if (!isNotSupportFileFormat) {
            MLog.debug(TAG, "isNotSupportFileFormat 没命中");
        }
        return isNotSupportFileFormat;
    }

    private boolean isBs2Host(String host) {
        // The first listed entry found anywhere in the given text decides the result.
        boolean supportBs2 = false;
        for (String h : hosts) {
            if (host.contains(h)) {
                supportBs2 = true;
                break;
            }
        }

        if (!supportBs2) {
            MLog.debug(TAG, "supportBs2 没命中域名");
        }
        return supportBs2;
    }

    public void updateDomains(List<String> bs2Domains, List<String> aliyunDomains) {
        // A null or empty list leaves the current domains in place; a non-empty bs2 list is stored
        // by reference, not copied.
        if (bs2Domains != null && !bs2Domains.isEmpty()) {
            hosts = bs2Domains;
        }

        if (aliyunDomains != null && !aliyunDomains.isEmpty()) {
            aliyunCovert.setOssHosts(aliyunDomains);
        }

    }

    public List<String> getAliyunDomains() {
        return aliyunCovert.getOssHosts();
    }

    public List<String> getHosts() {
        synchronized (hosts) {
            return hosts;
        }
    }

    public String getSeparator() {
        return separator;
    }

    /**
     * 是否开启转webp
     */
    public boolean isSwitchOn() {
        return prefSwitch == 1;
    }

    /**
     * Any "format=" counts whatever the format, so a query holding format=png also stops
     * conversion.
     */
    private boolean hasWebpFormatQuery(String qs) {
        if (TextUtils.isEmpty(qs)) {
            return false;
        } else {
            return qs.contains("format=");
        }
    }

    private boolean containsHeifMarker(String path) {
        for (int i = 0; i < HeifManagerConstants.HEIF_FORMAT_MARKERS.size(); ++i) {
            if (path.contains(HeifManagerConstants.HEIF_FORMAT_MARKERS.get(i))) {
                return true;
            }
        }
        return false;
    }

    private boolean containsWebpMarker(String path) {
        for (int i = 0; i < formatMarkers.size(); ++i) {
            if (path.contains(formatMarkers.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 路径不以.png、.jpg、.jpeg结尾且imBs2Covert判定查询参数符合条件时返回true，调用方此时不做转换
     */
    private boolean isConvertibleFormat(String path, String query) {
        // Example: /img/a.jpg returns false without consulting ImBs2Covert, while /img/a returns
        // whatever isConvertibleImage gives for the query.
        if (!path.endsWith(".png") && !path.endsWith(".jpg") && !path.endsWith(".jpeg")) {
            return imBs2Covert.isConvertibleImage(query);
        } else {
            return false;
        }
    }

    /**
     * 将图片地址转换为webp地址，宽高均不大于0时使用ips_convert，否则按imageview/3指定宽高
     * 已格式化、不支持的文件格式或未命中域名时返回原地址
     *
     * @return 转换后的地址及是否已转换
     */
    public Pair<String, Boolean> covertWebpWithSize(String imageUrl, int imageWidth, int imageHeight) {
        // Checks run in this order and each failure returns the input with false; the switch is
        // tested before parsing, so a switched-off manager does no Uri work.
        if (FP.empty(imageUrl)) {
            MLog.error(TAG, "imageUrl is empty");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (!isSwitchOn()) {
            MLog.warn(TAG, imageUrl + ": 开关没有打开");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        Uri imageUri = Uri.parse(imageUrl);
        String host = imageUri.getHost();
        String path = imageUri.getPath();
        String query = imageUri.getQuery();

        if (FP.empty(host)) {
            MLog.error(TAG, imageUrl + ": host == null!");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (FP.empty(path)) {
            MLog.error(TAG, imageUrl + ": path == null!");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (hasWebpFormatQuery(query)) {
            MLog.warn(TAG, imageUrl + ": is formated");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (isSupportedFileFormat(path)) {
            MLog.warn(TAG, imageUrl + ": isNotSupportFileFormat, path = " + path);
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (isConvertibleFormat(path, query)) {
            MLog.warn(TAG, imageUrl + " is not .png or jpg or jpeg");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        // Markers from both the WebP list and HeifManagerConstants count, so a URL already asking
        // for HEIF is not rewritten to WebP.
        if (!FP.empty(query) && (containsWebpMarker(query) || containsHeifMarker(query))) {
            MLog.warn(TAG, imageUrl + " : is format webp");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        // Aliyun hosts are tried before bs2 hosts, so a URL matching both lists goes through
        // AliyunCovert with the requested size.
        if (aliyunCovert.matchesHostList(imageUrl)) {
            MLog.debug(TAG, " aliyun before convert:" + imageUrl);
            String url = aliyunCovert.rewriteUrl(imageUrl, query, imageWidth, imageHeight, true);
            MLog.debug(TAG, " aliyun after convert:" + url);
            return new Pair<String, Boolean>(url, true);
        }

        if (isBs2Host(imageUrl)) {
            MLog.debug(TAG, "before convert:" + imageUrl);

            String appendWebp;
            // Both sizes must be non-positive to choose ips_convert; one positive side is enough
            // for imageview, e.g. 200 by 0 gives imageview/3/w/200/h/0/format=webp.
            if (imageWidth <= 0 && imageHeight <= 0) {
                appendWebp = IPS_CONVERT_PARAM + WEBP_FORMAT_SUFFIX;
            } else {
                appendWebp = "imageview" + "/3/w/" + imageWidth + "/h/" + imageHeight
                        + WEBP_FORMAT_SUFFIX;
            }


            StringBuilder sb = new StringBuilder();
            // Example: query a=1 with 100 by 50 becomes a=1/imageview/3/w/100/h/50/format=webp; a
            // query already holding ips_convert is kept exactly as it was.
            if (FP.empty(query)) {
                sb.append(appendWebp);
            } else if (query.contains(IPS_CONVERT_PARAM)) {// ips_convert
                // &&
                // 没有format=webp
                sb.append(query);
            } else if (query.contains("imageview")
                    || query.contains("ips_thumbnail")) { // query中存在imageview或ips_thumbnail，直接转格式
                sb.append(query).append(WEBP_FORMAT_SUFFIX);
            } else { // 其他情况则用以上的规则，且保留其他参数
                sb.append(query).append("/").append(appendWebp);
            }

            String newImageUrl;
            // Everything after the first "?" is replaced by the rebuilt query, and a URL without
            // one gets "?" added; Uri.getQuery returns decoded text, so the rebuilt part may be
            // encoded differently from the input.
            if (imageUrl.indexOf("?") > 0) {
                newImageUrl = imageUrl.substring(0, imageUrl.indexOf("?") + 1).concat(sb.toString());
            } else {
                newImageUrl = imageUrl.concat("?" + sb.toString());
            }
            MLog.debug(TAG, "after convert:" + newImageUrl);
            return new Pair<String, Boolean>(newImageUrl, true);
        } else {
            MLog.warn(TAG, imageUrl + ":没命中域名");
        }

        return new Pair<String, Boolean>(imageUrl, false);
    }

    public void setImSwitch(int imSwitch) {
        this.imSwitch = imSwitch;

    }

    /**
     * Drops the changed flag; when nothing was converted the input URL itself comes back.
     */
    public String convertWebpUrl(String url, int w, int h) {
        Pair<String, Boolean> pair = covertWebpWithSize(url, w, h);
        return pair.first;
    }

    public String markWebpLoadFailed(String url){
        // covertWebpUrl strips this literal again when imBs2Covert.hasWebpFailedTag reports it;
        // null or empty input is returned as is.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + "webp_load_failed_tag";
    }

    public Pair<String, Boolean> convertToHeif(String path, String host, String query, String imageUrl,
                                             int imageWidth, int imageHeight){
        // Unlike the WebP paths it checks no switch and no host list, and works from host, path
        // and query already split by the caller; host is not read.
        if (isSupportedFileFormat(path)) {
            MLog.warn(TAG, imageUrl + ": isNotSupportFileFormat, path = " + path);
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (hasWebpFormatQuery(query)) {
            MLog.warn(TAG, imageUrl + ": is formated");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (isConvertibleFormat(path, query)) {
            MLog.warn(TAG, imageUrl + " is not .png or jpg or jpeg");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (!FP.empty(query) && (containsHeifMarker(query) || containsWebpMarker(query))) {
            MLog.warn(TAG, imageUrl + " : is format heif");
            return new Pair<String, Boolean>(imageUrl, false);
        }

        MLog.debug(TAG, "heif before convert:" + imageUrl);

        String appendHeif;
        // Same size rule as the WebP path, giving e.g. ips_convert/format=heic when both sizes are
        // 0, or imageview/3/w/80/h/60/format=heic for 80 by 60.
        if (imageWidth <= 0 && imageHeight <= 0) {
            appendHeif = IPS_CONVERT_PARAM + "/format=heic";
        } else {
            appendHeif = "imageview" + "/3/w/" + imageWidth + "/h/" + imageHeight
                    + "/format=heic";
        }


        StringBuilder sb = new StringBuilder();
        if (FP.empty(query)) {
            sb.append(appendHeif);
        } else if (query.contains(IPS_CONVERT_PARAM)) {// ips_convert
            // &&
            // 没有format=heif
            sb.append(query);
        } else if (query.contains("imageview")
                || query.contains("ips_thumbnail")) { // query中存在imageview或ips_thumbnail，直接转格式
            sb.append(query).append("/format=heic");
        } else { // 其他情况则用以上的规则，且保留其他参数
            sb.append(query).append("/").append(appendHeif);
        }

        String newImageUrl;
        if (imageUrl.indexOf("?") > 0) {
            newImageUrl = imageUrl.substring(0, imageUrl.indexOf("?") + 1).concat(sb.toString());
        } else {
            newImageUrl = imageUrl.concat("?" + sb.toString());
        }
        MLog.debug(TAG, "heif after convert:" + newImageUrl);
        return new Pair<String, Boolean>(newImageUrl, true);
    }

    public String covertWebpUrlOnly(String url) {
        // Returns only the URL, which is the input when nothing changed.
        Pair<String, Boolean> covertUrl = covertWebpUrl(url);
        return covertUrl.first;
    }

    // 转换为webp地址，依次匹配阿里云及im bs2各类域名
    public Pair<String, Boolean> covertWebpUrl(String imageUrl) {
        // Unlike covertWebpWithSize, a failed-load tag is handled before any switch check, the im
        // switch must also be on, aliyun rewrites get size 0 by 0, and plain bs2 hosts are not
        // rewritten here.
        if (FP.empty(imageUrl)) {
            MLog.error(TAG, "imageUrl is empty");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        //图片加载失败，去掉失败标志
        if (imBs2Covert.hasWebpFailedTag(imageUrl)) {
            MLog.error(TAG, "imageUrl is load failed");
            // Every occurrence of the tag is removed, and true means only that the URL text
            // changed; no WebP parameters are added.
            return new Pair<String, Boolean>(imageUrl.replace("webp_load_failed_tag", ""), true);
        }
        if (!isSwitchOn()) {
            MLog.warn(TAG, imageUrl + ": 总开关没有打开");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (!isImSwitchOn()) {
            MLog.warn(TAG, imageUrl + ": im开关没有打开");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        Uri imageUri = Uri.parse(imageUrl);
        String host = imageUri.getHost();
        String path = imageUri.getPath();
        String query = imageUri.getQuery();

        if (FP.empty(host)) {
            MLog.error(TAG, imageUrl + ": host == null!");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (FP.empty(path)) {
            MLog.error(TAG, imageUrl + ": path == null!");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (hasWebpFormatQuery(query)) {
            MLog.warn(TAG, imageUrl + ": is formated");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (isSupportedFileFormat(path)) {
            MLog.warn(TAG, imageUrl + ": isNotSupportFileFormat, path = " + path);
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (isConvertibleFormat(path, query)) {
            MLog.warn(TAG, imageUrl + " is not .png or jpg or jpeg");
            return new Pair<String, Boolean>(imageUrl, false);
        }
        if (!FP.empty(query) && (containsWebpMarker(query) || containsHeifMarker(query))) {
            MLog.warn(TAG, imageUrl + " : is format webp");
            return new Pair<String, Boolean>(imageUrl, false);
        }

        if (aliyunCovert.matchesHostList(imageUrl)) {
            MLog.debug(TAG, " aliyun before convert:" + imageUrl);
            String url = aliyunCovert.rewriteUrl(imageUrl, query, 0, 0, true);
            MLog.debug(TAG, " aliyun after convert:" + url);
            return new Pair<String, Boolean>(url, true);
        }

        // Host families are tried in this order and the first match decides the result; the
        // target-screenshot check comes before the general screenshot one and is given the query
        // rather than the path.
        if (imBs2Covert.isAvatarHost(imageUrl)) {
            return imBs2Covert.convertAvatarUrl(imageUrl, path);
        }
        if (imBs2Covert.isAvatarXHost(imageUrl)) {
            return imBs2Covert.convertAvatarXUrl(imageUrl, path);
        }
        if (imBs2Covert.isTargetScreenshotHost(imageUrl)) {
            return imBs2Covert.convertNewScreenshotUrl(imageUrl, query);
        }

        if (imBs2Covert.isScreenshotHost(imageUrl)) {
            return imBs2Covert.convertScreenshotUrl(imageUrl, path);
        }
        // A URL past every check but on none of these hosts comes back unchanged.
        MLog.warn(TAG, "covertWebPUrl:" + imageUrl + "没命中imBs2域名");
        return new Pair<String, Boolean>(imageUrl, false);
    }

}
