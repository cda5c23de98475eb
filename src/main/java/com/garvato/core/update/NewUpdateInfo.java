/*
 * Holds one update description with public fields and plain getters and setters. It builds full
 * https URLs by putting the first CDN host in front of a path. It takes the apk file name from the
 * apk path and tracks silent download progress in downloadState.
 */
package com.garvato.core.update;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

public class NewUpdateInfo {

    public static final String TAG = "NewUpdateInfo";

    public enum SilentDownloadState {
        /** 默认状态 */
        NONE,
        /** 开始 */
        START,
        /** 正在下载 */
        DOWNLOADING,
        /** 下载完成 */
        DONE,
        /** 下载错误 */
        DOWNLOAD_ERROR,
        /** 网络错误 */
        NETWORK_ERROR;
    }

    /**
     * Each call seeds a new Random with the milliseconds since boot, so two calls in the same
     * millisecond return the same value; Math.abs folds the sign of the draw.
     */
    public static int generateRandomId() {
        final Random RANDOM = new Random(SystemClock.uptimeMillis());
        return Math.abs(RANDOM.nextInt());
    }

    public int getRuleId() {
        return ruleId;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }

    public String getVer() {
        return ver;
    }

    public String getApkUrl() {
        String host = getHost();
        if (getUpdateInfo() != null && apkUrl != null && !TextUtils.isEmpty(host)) {
            return "https://" + host + apkUrl;
        }
        return null;
    }

    /**
     * Only the first CDN entry is used, and later hosts are ignored here. A null or empty list
     * gives null, which makes both URL builders return null.
     */
    public String getHost() {
        if (cdnList != null && cdnList.size() > 0) {
            return cdnList.get(0);
        }
        return null;
    }

    /**
     * Splits on File.separatorChar, which is '/' on Android, so "/p/app.apk" gives "app.apk". An
     * empty path or one with no separator gives "", not null.
     */
    public String getApkFileName() {
        if (!TextUtils.isEmpty(apkUrl)) {
            int index = apkUrl.lastIndexOf(File.separatorChar);
            if (index != -1) {
                return apkUrl.substring(index + 1);
            }
        }
        return "";
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getMd5() {
        return md5;
    }

    public String getNote() {
        return note;
    }

    public String getDownloadUrl() {
        String host = getHost();
        if (!TextUtils.isEmpty(getRelativeUrl()) && !TextUtils.isEmpty(host)) {
            return "https://" + host + getRelativeUrl();
        } else if (!TextUtils.isEmpty(getUpdateInfo()) && !TextUtils.isEmpty(host)) {
            return "https://" + host + getUpdateInfo();
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public List<String> getCdnList() {
        return cdnList;
    }

    public String getLink() {
        return link;
    }

    public boolean isNoPopup() {
        return isNoPopup;
    }

    public boolean isSilentDownload() {
        return isSilentDownload;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCdnList(List<String> cdnList) {
        this.cdnList = cdnList;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNoPopup(boolean isNoPopup) {
        this.isNoPopup = isNoPopup;
    }

    public void setSilentDownload(boolean isSilentDownload) {
        this.isSilentDownload = isSilentDownload;
    }

    /**
     * downloadState must not be null here, because name() is called on it directly.
     */
    @Override
    public String toString() {
        return "NewUpdateInfo{" +
                "n='" + name + '\'' +
                ", cdnList=" + cdnList +
                ", ruleId=" + ruleId +
                ", md5='" + md5 + '\'' +
                ", ver='" + ver + '\'' +
                ", updateInfo='" + updateInfo + '\'' +
                ", link='" + link + '\'' +
                ", note='" + note + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", isNoPopup='" + isNoPopup + '\'' +
                ", isSilentDownload='" + isSilentDownload + '\'' +
                ", downloadState='" + downloadState.name() + '\'' +
                '}';
    }

    /**
     * The fields are public, so code can assign them directly without going through the setters.
     */
    public String name;
    public String relativeUrl;
    public String updateInfo;
    //分发包下载，不带path路径的
    public String apkUrl;
    //多个host地址 cdn上外网失败地址
    public List<String> cdnList;
    /**
     * 规则ID，类似策略ID
     */
    public int ruleId;
    public String md5;
    public String ver;

    /**
     * 此字段表示当前版本正文，即“更新说明”。
     */
    public String note;
    public String link;

    public boolean isNoPopup;
    /**
     * 是否静默下载
     */
    public boolean isSilentDownload;
    /**
     * Starts at NONE. No setter exists for it, so it is only changed by assigning the field
     * directly.
     */
    public SilentDownloadState downloadState = SilentDownloadState.NONE;

}
