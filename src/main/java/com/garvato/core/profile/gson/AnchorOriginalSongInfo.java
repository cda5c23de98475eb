/*
 * Holds a response made of a result string and a nested data record of title, name, cover image,
 * url, share and support counts, wid and period. The outer class and the static nested DataEntity
 * both implement Serializable, so an instance can go through Java serialization with its data
 * attached. The public fields are mirrored by plain getters and setters that do no checks.
 */
package com.garvato.core.profile.gson;

import java.io.Serializable;

public class AnchorOriginalSongInfo implements Serializable {


    /**
     * Stays null until set; toString and getData pass a null through unchanged.
     */
    public DataEntity data;
    public String result;

    @Override
    public String toString() {
        // When data is null the string concatenation prints "null" for it rather than throwing.
        return "result:" + result + " data: " + data;
    }

    /**
     * Static, so it holds no reference to an outer instance and can be created and serialized on
     * its own.
     */
    public static class DataEntity implements Serializable{
        public int shareNum;
        public String title;
        public String coverImg;
        public String name;
        public String url;
        public int isSupport;
        public int supportNum;
        public int wid;
        public int period;

        public String getCoverImg() {
            return coverImg;
        }

        public int getIsSupport() {
            return isSupport;
        }

        public String getName() {
            return name;
        }

        public int getPeriod() {
            return period;
        }

        public int getShareNum() {
            return shareNum;
        }

        public int getSupportNum() {
            return supportNum;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getWid() {
            return wid;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public void setIsSupport(int isSupport) {
            this.isSupport = isSupport;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        public void setSupportNum(int supportNum) {
            this.supportNum = supportNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWid(int wid) {
            this.wid = wid;
        }

        @Override
        public String toString() {
            return "shareNum:" + shareNum + " title:" + title + " coverImg:" + coverImg + " name:" + name
                    + "isSupport:" + isSupport + " supportNum:" + supportNum + " url:" + url +  " wid:" + wid + " period:" + period;
        }
    }


    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
