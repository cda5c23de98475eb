/*
 * Holds one page of photos for a uid as returned in JSON: a result code, a message, paging numbers
 * and the PhotoInfo entries. Each field is exposed through a plain getter and setter pair.
 */
package com.garvato.core.gallery.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonPagePhotoInfo implements Serializable{

    /**
     * result and message carry no SerializedName, so their JSON keys follow the field names, and
     * renaming either changes what Gson reads.
     */
    public int result;
    public String message;
    public long uid;
    /**
     * The explicit names pin the JSON keys, so these fields can be renamed in Java without
     * changing the mapping.
     */
    @SerializedName("totalNum") public int totalNum;
    @SerializedName("pageNo")public int pageNo;
    @SerializedName("pageSize") public int pageSize;
    @SerializedName("photos") public List<PhotoInfo> photos;

    public String getMessage() {
        return message;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public int getResult() {
        return result;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public long getUid() {
        return uid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getPhotos.
     */
    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "PersonPagePhotoInfo{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", uid=" + uid +
                ", totalNum=" + totalNum +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", photos=" + photos +
                '}';
    }
}
