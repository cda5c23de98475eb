/*
 * Describes one queued download: its URL, its local storage name, the MIME type used to open it
 * afterwards and optional ad data. The constructors that take an adId also build the statistics
 * payload at once, so it records the channel that was current when the item was created, not when
 * the download finishes. Only downLoadUrl, fileName and storageName take part in equality, which
 * lets the download queue reject duplicates.
 */
package com.garvato.core.download;

import android.os.Build;
import android.util.Base64;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.baseapi.HostVersion;
import com.yy.mobile.ui.webview.delegate.IDownLoadFileInfo;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.StringUtils;
import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.IChannelLinkCore;

import tv.athena.live.streambase.utils.JsonUtils;

public class DownLoadFileInfo implements IDownLoadFileInfo {
    public String fileDescription;
    public String fileName;
    public String downLoadUrl;
    public String iconUrl;
    public String storageName;  //下载到本地后的文件名，安装包须以".apk"结尾
    /**
     * 文件类型用于打开下载后的文件，如video/mp4。
     */
    public String fileType;
    public String adId;         //广告id Hiido需要
    public String adType;//广告类型
    public StatisContent statisContent;// Hiido对象


    public DownLoadFileInfo(String fileDescription, String fileName, String downLoadUrl, String iconUrl, String storageName, String fileType) {
        this.fileDescription = fileDescription;
        this.fileName = fileName;
        this.downLoadUrl = downLoadUrl;
        this.iconUrl = iconUrl;
        this.storageName = storageName;
        this.fileType = fileType;
    }

    /**
     * 带广告id时用该构造函数，并生成Hiido上报内容
     */
    public DownLoadFileInfo(String fileDescription, String fileName, String downLoadUrl, String iconUrl, String storageName, String fileType, String adId) {
        this.fileDescription = fileDescription;
        this.fileName = fileName;
        this.downLoadUrl = downLoadUrl;
        this.iconUrl = iconUrl;
        this.storageName = storageName;
        this.fileType = fileType;
        this.adId = adId;
        buildStatisContent();
    }

    /**
     * 带广告id和广告类型时用该构造函数，并生成Hiido上报内容
     */
    public DownLoadFileInfo(String fileDescription, String fileName, String downLoadUrl, String iconUrl, String storageName, String fileType, String adId, String adType) {
        this.fileDescription = fileDescription;
        this.fileName = fileName;
        this.downLoadUrl = downLoadUrl;
        this.iconUrl = iconUrl;
        this.storageName = storageName;
        this.fileType = fileType;
        this.adId = adId;
        this.adType = adType;
        buildStatisContent();
    }

    /**
     * Fills the payload that DownLoadCoreImpl reports after a successful download. It gets the
     * current channel from IChannelLinkCore twice, once for sid and once for ssid.
     */
    public void buildStatisContent() {
        statisContent = new StatisContent();
        statisContent.put("event_id", "1003");
        // adId is parsed with safeParseLong rather than Long.parseLong, so a non-numeric id does
        // not throw here.
        AdertHiidoInfo info = new AdertHiidoInfo(2, StringUtils.safeParseLong(adId), adType);
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the value.
        statisContent.put("data", Base64Utils.encodeToString(JsonUtils.toJson(info).getBytes(), Base64.NO_WRAP));

        statisContent.put("appid", AppidPlatform.getSecondaryAppId());
        statisContent.put("host_version", HostVersion.getVersion());
        statisContent.put("host_id", HostId.getHostId());
        statisContent.put("os", "android");
        statisContent.put("os_version", Build.VERSION.RELEASE);
        statisContent.put("sid", CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid);
        statisContent.put("ssid", CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().subSid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Uses an exact class match, so an instance of a subclass never equals a DownLoadFileInfo.
        if (o == null || DownLoadFileInfo.class != o.getClass())
            return false;

        DownLoadFileInfo that = (DownLoadFileInfo) o;

        // Description, icon, fileType and the ad fields are ignored. Two entries with the same
        // URL, fileName and storageName count as the same download even if their ad data differs.
        if (downLoadUrl != null ? !downLoadUrl.equals(that.downLoadUrl) : that.downLoadUrl != null) {
            return false;
        }
        if (fileName != null ? !fileName.equals(that.fileName) : that.fileName != null) {
            return false;
        }
        if (storageName != null ? !storageName.equals(that.storageName) : that.storageName != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always get equal
        // hash codes.
        int result = fileName != null ? fileName.hashCode() : 0;
        result = 31 * result + (downLoadUrl != null ? downLoadUrl.hashCode() : 0);
        result = 31 * result + (storageName != null ? storageName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out statisContent and lists only the string fields.
        return "DownLoadFileInfo{" +
                "fileDescription='" + fileDescription + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downLoadUrl='" + downLoadUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", storageName='" + storageName + '\'' +
                ", fileType='" + fileType + '\'' +
                ", adId='" + adId + '\'' +
                ", adType='" + adType + '\'' +
                '}';
    }
}
