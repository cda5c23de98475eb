/*
 * Plain holder for a sender's uid, name and avatar URL plus a content string, each starting at
 * zero or empty.
 */
package com.garvato.core.mobilelive;

public class MobileLiveTanmuInfo {
    public long uid = 0;
    public String name = "";
    public String content = "";
    public String avatarUrl = "";

    @Override
    public String toString() {
        return "MobileLiveTanmuInfo{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }
}
