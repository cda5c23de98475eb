/*
 * Gson-bound record for one screen-text entry of a replay. Each field maps to the JSON key in its
 * SerializedName. The data field keeps a nested JSON string that getData parses into a
 * StickerPosInfo on demand. The other accessors only read and write the public fields.
 */
package com.yy.mobile.ui.mobilelive.replay.bean;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.mobile.plugin.homepage.livedata.GsonParser;
import com.yy.mobile.liveapi.stickertext.StickerPosInfo;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.StringUtils;

@DontProguardClass
public class ReplayScreenItem {

    /**
     * Boxed types let a key missing from the JSON stay null instead of becoming 0.
     */
    @SerializedName("id")
    public Integer id;
    @SerializedName("text")
    public String text;
    /**
     * Raw JSON text, not an object; getData turns it into sticker position info.
     */
    @SerializedName("data")
    public String data;
    @SerializedName("type")
    public Integer type;
    @SerializedName("ssid")
    public Integer ssid;
    @SerializedName("sid")
    public Integer sid;
    @SerializedName("status")
    public Integer status;
    @SerializedName("uid")
    public Long uid;
    @SerializedName("screenTextId")
    public String screenTextId;
    @SerializedName("liveid")
    public String liveid;


    /**
     * No args constructor for use in serialization
     *
     */
    public ReplayScreenItem() {
    }


    /**
     * Returns null when StringUtils.isEmpty accepts data; otherwise the string is parsed again on
     * every call, since nothing is cached.
     */
    public StickerPosInfo getData() {
        if(StringUtils.isEmpty(data)){
            return null;
        }

        // The anonymous TypeToken subclass captures the target type for GsonParser.
        return GsonParser.fromJsonType(data, new TypeToken<StickerPosInfo>() {}.getType());
    }

    /**
     *
     * @return
     * The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @return
     * The liveid
     */
    public String getLiveid() {
        return liveid;
    }

    /**
     *
     * @return
     * The screenTextId
     */
    public String getScreenTextId() {
        return screenTextId;
    }

    /**
     *
     * @return
     * The sid
     */
    public Integer getSid() {
        return sid;
    }

    /**
     *
     * @return
     * The ssid
     */
    public Integer getSsid() {
        return ssid;
    }

    /**
     *
     * @return
     * The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     *
     * @return
     * The text
     */
    public String getText() {
        return text;
    }

    /**
     *
     * @return
     * The type
     */
    public Integer getType() {
        return type;
    }

    /**
     *
     * @return
     * The uid
     */
    public Long getUid() {
        return uid;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @param liveid
     * The liveid
     */
    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    /**
     *
     * @param screenTextId
     * The screenTextId
     */
    public void setScreenTextId(String screenTextId) {
        this.screenTextId = screenTextId;
    }

    /**
     *
     * @param sid
     * The sid
     */
    public void setSid(Integer sid) {
        this.sid = sid;
    }

    /**
     *
     * @param ssid
     * The ssid
     */
    public void setSsid(Integer ssid) {
        this.ssid = ssid;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     *
     * @param text
     * The text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     *
     * @param uid
     * The uid
     */
    public void setUid(Long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints all ten fields, data as its raw JSON string, under the label
        // ReplayScreenTextList.
        return "ReplayScreenTextList{" +
                "screenTextId='" + screenTextId + '\'' +
                ", uid=" + uid +
                ", data='" + data + '\'' +
                ", id=" + id +
                ", text='" + text + '\'' +
                ", type=" + type +
                ", ssid=" + ssid +
                ", liveid='" + liveid + '\'' +
                ", sid=" + sid +
                ", status=" + status +
                '}';
    }
}
