/*
 * Holds a recommendation result: a code, a message, an untyped extra field and a list of entries,
 * each with a type and a list of live items, with plain getters, setters and toString.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive;

import com.yy.mobile.util.DontProguardClass;

import java.util.List;

@DontProguardClass
public class OfflineRecommendData {

    public int code;
    public String message;
    public Object extendInfo;
    /**
     * getData and setData hand over this list itself; no copy is made.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(Object extendInfo) {
        this.extendInfo = extendInfo;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null", so toString works on a partly filled
        // object.
        return "OfflineRecommendData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", extendInfo=" + extendInfo +
                ", data=" + data +
                '}';
    }

    @DontProguardClass
    public static class DataBean {

        public int type;
        /**
         * getLives returns null until setLives is called.
         */
        public List<LivesBean> lives = null;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<LivesBean> getLives() {
            return lives;
        }

        public void setLives(List<LivesBean> lives) {
            this.lives = lives;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "type=" + type +
                    ", lives=" + lives +
                    '}';
        }
    }
}
