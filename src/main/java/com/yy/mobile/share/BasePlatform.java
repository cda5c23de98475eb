/*
 * Holds one share platform's name and its PlatformDb of token, user name and user id, and nests
 * the value types the share API passes around. ShareParams keeps share content in a string-keyed
 * map: each typed setter writes one fixed key and the matching getter reads it back through
 * getParam, which supplies zero or false for missing numeric and boolean keys. The WXOnceSubscribe
 * request and response classes are plain field holders, and WechatClientNotExistException is a
 * message-less checked exception.
 */
package com.yy.mobile.share;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BasePlatform {

    /**
     * Plain int codes; the defined values are 1, 2 and 4 to 11.
     */
    public static final int PLATFORM_TYPE_5 = 5; // 游戏Link分享
    /**
     * 图文
     */
    public static final int PLATFORM_TYPE_1 = 1;
    /**
     * 微信小程序
     */
    public static final int PLATFORM_TYPE_2 = 2;
    /**
     * html5
     */
    public static final int PLATFORM_TYPE_4 = 4;
    /**
     * 仅含coverImg
     */
    public static final int PLATFORM_TYPE_6 = 6;
    /**
     * 分享Html
     */
    public static final int PLATFORM_TYPE_7 = 7;
    public static final int PLATFORM_TYPE_8 = 8;
    /**
     * 分享视频或直播小卡
     */
    public static final int PLATFORM_TYPE_9 = 9;
    /**
     * 纯图片，无文字
     */
    public static final int PLATFORM_TYPE_10 = 10;
    /**
     * 自定义
     */
    public static final int PLATFORM_TYPE_11 = 11;

    /**
     * Created with the platform, so getDb returns a non-null record unless this public field is
     * reassigned.
     */
    public PlatformDb db = new PlatformDb();
    public String platformName;

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }

    /**
     * Checked exception carrying no message or extra fields.
     */
    public static class WechatClientNotExistException extends Exception {
    }

    public static class ShareParams {
        /**
         * getParams returns this map itself, so changes made through it show up in the getters.
         */
        public HashMap<String, Object> params;

        public ShareParams() {
            params = new HashMap<>();
        }

        /**
         * A later put on the same key replaces the earlier value; a stored null reads back like a
         * missing key.
         */
        public void putParam(String key, Object value) {
            params.put(key, value);
        }

        /**
         * A stored value is returned through Class.cast, which throws ClassCastException if it has
         * another type. A missing or null value yields 0 of the requested wrapper type for Byte,
         * Short, Integer, Long, Float and Double, false for Boolean, and null otherwise. Example:
         * on a new ShareParams, getParam("shareType", Integer.class) returns 0 and
         * getParam("title", String.class) returns null.
         */
        public <T> T getParam(String key, Class<T> clas) {
            Object value = params.get(key);
            if (value != null) {
                return clas.cast(value);
            }
            if (Byte.class.equals(clas) || byte.class.equals(clas)) {
                return clas.cast((byte) 0);
            } else if (Short.class.equals(clas) || short.class.equals(clas)) {
                return clas.cast((short) 0);
            } else if (Integer.class.equals(clas) || int.class.equals(clas)) {
                return clas.cast(0);
            } else if (Long.class.equals(clas) || long.class.equals(clas)) {
                return clas.cast(0l);
            } else if (Float.class.equals(clas) || float.class.equals(clas)) {
                return clas.cast(0f);
            } else if (Double.class.equals(clas) || double.class.equals(clas)) {
                return clas.cast(0d);
            } else if (Boolean.class.equals(clas) || boolean.class.equals(clas)) {
                return clas.cast(false);
            }
            return null;
        }

        public HashMap<String, Object> getParams() {
            return params;
        }

        /**
         * comment and description are plain fields outside the map, so getParams does not contain
         * them.
         */
        public String comment;

        public String description;

        public void setTitle(String title) {
            putParam("title", title);
        }

        public String getTitle() {
            return getParam("title", String.class);
        }

        public void setTitleUrl(String titleUrl) {
            putParam("titleUrl", titleUrl);
        }

        public String getTitleUrl() {
            return getParam("titleUrl", String.class);
        }

        public void setText(String text) {
            putParam("text", text);
        }

        public String getText() {
            return getParam("text", String.class);
        }

        public void setImagePath(String imagePath) {
            putParam("imagePath", imagePath);
        }

        public String getImagePath() {
            return getParam("imagePath", String.class);
        }

        public void setImageData(Bitmap bitmap) {
            putParam("imageData", bitmap);
        }

        public Bitmap getImageData() {
            // Returns null until a bitmap is set.
            return getParam("imageData", Bitmap.class);
        }

        public void setImageUrl(String url) {
            putParam("imageUrl", url);
        }

        public String getImageUrl() {
            return getParam("imageUrl", String.class);
        }

        public void setMusicUrl(String url) {
            putParam("musicUrl", url);
        }

        public String getMusicUrl() {
            return getParam("musicUrl", String.class);
        }

        public void setUrl(String url) {
            putParam("url", url);
        }

        public String getUrl() {
            return getParam("url", String.class);
        }

        public void setWxPath(String path) {
            putParam("wxPath", path);
        }

        public String getWxPath() {
            return getParam("wxPath", String.class);
        }

        public void setWxUserName(String username) {
            putParam("wxUserName", username);
        }

        public String getWxUserName() {
            return getParam("wxUserName", String.class);
        }

        public void setWxMiniProgramType(int type) {
            putParam("wxMiniProgramType", type);
        }

        /**
         * Unboxes the stored Integer; an unset type reads as 0 through getParam's default.
         */
        public int getWxMiniProgramType() {
            return getParam("wxMiniProgramType", Integer.class);
        }

        public void setWxWithShareTicket(boolean wxWithShareTicket) {
            putParam("wxWithShareTicket", wxWithShareTicket);
        }

        /**
         * Unset reads as false.
         */
        public boolean isWxWithShareTicket() {
            return getParam("wxWithShareTicket", Boolean.class);
        }

        public void setShareType(int shareType) {
            putParam("shareType", shareType);
        }

        /**
         * Unset reads as 0; a non-Integer value under this key throws ClassCastException.
         */
        public int getShareType() {
            return getParam("shareType", Integer.class);
        }

        /**
         * No getter exists; the value is reachable only through getParams under the key
         * launchMiniProgram.
         */
        public void setLaunchMiniProgram(boolean launchMiniProgram) {
            putParam("launchMiniProgram", launchMiniProgram);
        }
    }

    /**
     * String fields start empty rather than null; scene starts at 0.
     */
    public static class WXOnceSubscribeReq {
        public String templateId = "";
        public String reserved = "";
        public int scene;
    }

    /**
     * Strings start empty and errCode at 0 until filled in.
     */
    public static class WXOnceSubscribeResp {
        public String templateId = "";
        public String openId = "";
        public String nonce = "";
        public String message = "";
        public int errCode;
    }

    /**
     * All three fields start as empty strings; the setters store whatever they are given, null
     * included.
     */
    public static class PlatformDb {

        public String token = "";
        public String userName = "";
        public String userId = "";

        public String getToken() {
            return token;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
