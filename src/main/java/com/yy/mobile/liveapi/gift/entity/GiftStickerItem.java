/*
 * Holds one downloadable gift sticker: its remote URL, its local path, its type fields and a
 * download status. The status moves through the nested enum, from not downloaded to decompressed.
 * The status is read and written through synchronized accessors, so download and unzip work on
 * other threads sees a consistent value. Two static helpers derive a file name from a URL and an
 * ID from a file name.
 */
package com.yy.mobile.liveapi.gift.entity;

import com.yy.mobile.util.DontProguardClass;

/**
 * Kept from code shrinking by this annotation, so the class and field names stay as written.
 */
@DontProguardClass
public class GiftStickerItem {
    /**
     * 下载URL
     */
    public String url;
    /**
     * 下载到本地的路径
     */
    public String filePath;

    public String textResUrl = "";
    /**
     * 礼物的子类型
     */
    public String childType = "";

    public int grade;
    /**
     * 礼物类型
     */
    public int type;
    /**
     * 礼物ID, giftID
     */
    public String id;

    public String name;

    public GiftStickerStatus giftStickerStatus;

    public boolean isPreLoad = false;

    public boolean isNewArEffect = false;

    /**
     * 去掉后缀名后就是ID
     */
    public static String getMD5ByID(String FileName) {
        // Cuts at the last dot, so "abc.zip" gives "abc" and "a.b.zip" gives "a.b"; a name with no
        // dot makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        return FileName.substring(0, FileName.lastIndexOf("."));
    }

    /**
     * 返回文件名称
     */
    public static String getFileNameByUrl(String urlstring) {
        return urlstring.substring(urlstring.lastIndexOf("/") + 1, urlstring.length());
    }

    /**
     * Stages run in declaration order: not downloaded, downloading, decompressing, then
     * decompressed.
     */
    public enum GiftStickerStatus {
        UNDOWNLOAD,
        DOWNLOADING,
        DECOMPRESSING,
        DECOMPRESSED
    }


    /**
     * Synchronized on this item so that it pairs with the setter below; the public field itself
     * can still be read without the lock.
     */
    public synchronized GiftStickerStatus getGiftStickerStatus() {
        return giftStickerStatus;
    }

    public synchronized void setGiftStickerStatus(GiftStickerStatus giftStickerStatus) {
        this.giftStickerStatus = giftStickerStatus;
    }

    @Override
    public String toString() {
        return "GiftStickerItem{" +
                "url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", textResUrl='" + textResUrl + '\'' +
                ", childType='" + childType + '\'' +
                ", grade=" + grade +
                ", type=" + type +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", giftStickerStatus=" + giftStickerStatus +
                ", isPreLoad=" + isPreLoad +
                '}';
    }
}
