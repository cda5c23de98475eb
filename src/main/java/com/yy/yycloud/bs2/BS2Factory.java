/*
 * Creates the SDK's downloader, deleter and uploader and builds download URLs from a bucket, key
 * and optional token. One instance is built in a static initializer and reached through
 * getInstance(). Each create method stores the passed Context there for getContext(), so the last
 * non-null Context wins.
 */
package com.yy.yycloud.bs2;

import android.content.Context;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.yycloud.bs2.conf.ConfigYYDomain;
import com.yy.yycloud.bs2.delete.IDeleter;
import com.yy.yycloud.bs2.delete.impl.DeleterImpl;
import com.yy.yycloud.bs2.downloader.IDownloader;
import com.yy.yycloud.bs2.downloader.impl.DownloaderImpl;
import com.yy.yycloud.bs2.stat.StatReporter;
import com.yy.yycloud.bs2.uploader.IUploader;
import com.yy.yycloud.bs2.uploader.impl.UploaderImpl;

public class BS2Factory {

    public Context context;
    public String sdkName="bs2Sdk";

    public static BS2Factory instance;

    static {
        instance = new BS2Factory();
    }

    public static BS2Factory getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public IDownloader createDownloader(Context context) {
        // A null context returns null and leaves the stored context unchanged.
        if (context==null) return null;
        this.context = context;
        return new DownloaderImpl();
    }

    public IDeleter createDeleter(Context context) {
        if (context==null) return null;
        this.context = context;
        return new DeleterImpl();
    }

    public IUploader createUploader(Context context) {
        if (context == null) {
            return null;
        }
        this.context = context;
        // Only the uploader receives the context directly; the downloader and deleter are built
        // without arguments.
        return new UploaderImpl(this.context);
    }

    public String getSdkName() {
        return sdkName;
    }

    public String buildUrl(String bucket ,String key,String token){
        if (bucket == null || key == null) {
            throw new IllegalArgumentException("argument error.");
        }

        StringBuilder url = new StringBuilder("https://");

        // The host is the bucket followed by the download suffix read at call time, so bucket pics
        // with the default suffix gives host pics.bs2dl.example; key and token are appended as
        // passed.
        url.append(bucket).append(ConfigYYDomain.getDownloadDomain()).append("/").append(key);
        if(token!=null){
            url.append("?token=").append(token);
        }

        return url.toString();
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setDebugMode(boolean flag){
    }

    public void setStatSdk (HiidoSDK sdk) {
        StatReporter.setSdk(sdk);
    }
}
