/*
 * Gson-mapped result of a plugin query: a status code and message, the plugin list, the topCid,
 * subCid, ts and uid it belongs to, and the owRights flag. It also nests AuthorityInfo, a per-user
 * authority record.
 */
package com.yy.mobile.livebizwrapper.plugincenter.data;

import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.util.ArrayList;

@DontProguardClass
public class PluginInfo {

    @SerializedName("statusCode")
    public int statusCode;

    @SerializedName("statusMsg")
    public String statusMsg;

    @SerializedName("plugins")
    public ArrayList<SinglePluginInfo> plugs = new ArrayList<>();  // 用于存放多个plugin信息

    @SerializedName("topCid")
    public long topCid;

    @SerializedName("subCid")
    public long subCid;

    @SerializedName("ts")
    public long ts;

    @SerializedName("uid")
    public long uid;

    @SerializedName("owRights")
    public boolean owRights;

    /**
     * Holds one user's authority entry. The String fields start empty and sex starts at -1, so an
     * entry that was never filled has no null text.
     */
    public static class AuthorityInfo {
        public long uid;
        public int role;
        public String nick = "";
        public int sex = -1;
        public int select;

        public int iconIndex;
        public String iconUrl = "";
        public String iconUrl100x100 = "";

        /**
         * Accepts 1 and the default -1, so an entry whose sex was never set still counts as valid;
         * 0 or any other value fails.
         */
        public boolean isValidSex() {
            return sex == 1 || sex == -1;
        }

        /**
         * Quotes the three text fields so empty strings stay visible in logs.
         */
        @Override
        public String toString() {
            return "AuthorityInfo{" +
                    "uid=" + uid +
                    ", role=" + role +
                    ", nick='" + nick + '\'' +
                    ", sex=" + sex +
                    ", select=" + select +
                    ", iconIndex=" + iconIndex +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", iconUrl100x100='" + iconUrl100x100 + '\'' +
                    '}';
        }
    }
}
