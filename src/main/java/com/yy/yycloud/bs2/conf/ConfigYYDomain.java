/*
 * Holds the host suffixes that follow a bucket name in upload and download addresses as static
 * fields, with setters that replace them for every later caller.
 */
package com.yy.yycloud.bs2.conf;

public class ConfigYYDomain {
    public static String uploadDomain = ".bs2ul.example";
    /**
     * Keeps its leading dot so that bucket plus suffix forms a host name; BS2Factory.buildUrl
     * reads it on each call.
     */
    public static String downloadDomain = ".bs2dl.example";
    public static String defaultUploadDomain = ".bs2ul.example";

    public static String getUploadDomain(){
        return uploadDomain;
    }
    public static String getDownloadDomain(){
        return downloadDomain;
    }
    public static String getDefaultUploadDomain(){
        return defaultUploadDomain;
    }

    public static void setUploadDomain(String uploadDomain) {
        ConfigYYDomain.uploadDomain = uploadDomain;
    }

    public static void setDownloadDomain(String downloadDomain) {
        ConfigYYDomain.downloadDomain = downloadDomain;
    }

    public static void setDefaultUploadDomain(String defaultUploadDomain) {
        ConfigYYDomain.defaultUploadDomain = defaultUploadDomain;
    }
}
