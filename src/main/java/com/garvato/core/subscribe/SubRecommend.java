/*
 * Serializable data for one recommended entry in a subscription recommendation list. It holds the
 * user's uid, sid and ssid, display fields, the star and live flags, a recommendation token and
 * the subscribed state. It has plain getters and setters and a toString that lists all thirteen
 * fields.
 */
package com.garvato.core.subscribe;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so the whole object serializes with no extra handling.
 */
public class SubRecommend implements Serializable
{

    public long uid;

    public long sid;

    public long ssid;

    public String nick;

    public String avatar;

    /**
     * Read through isStar() and written through setStar, so the accessor names differ from the
     * field name.
     */
    public boolean isStar;

    public int starType;

    public String recommendContent;

    public String bizName;

    /**
     * Held as a String and not a number, so it is stored and printed exactly as given.
     */
    public String fansNum;

    public boolean live;

    public String recommendToken;

    /**
     * Starts false and changes only through setSubcribed or a direct write, since the field is
     * public.
     */
    public boolean isSubcribed = false;

    public String getAvatar()
    {
        return avatar;
    }

    public String getBizName()
    {
        return bizName;
    }

    public String getFansNum()
    {
        return fansNum;
    }

    public String getNick()
    {
        return nick;
    }

    public String getRecommendContent()
    {
        return recommendContent;
    }

    public String getRecommendToken()
    {
        return recommendToken;
    }

    public long getSid()
    {
        return sid;
    }

    public long getSsid()
    {
        return ssid;
    }

    public int getStarType()
    {
        return starType;
    }

    public long getUid()
    {
        return uid;
    }

    public boolean isLive()
    {
        return live;
    }

    public boolean isStar()
    {
        return isStar;
    }

    public boolean isSubcribed()
    {
        return isSubcribed;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setBizName(String bizName)
    {
        this.bizName = bizName;
    }

    public void setFansNum(String fansNum)
    {
        this.fansNum = fansNum;
    }

    public void setLive(boolean live)
    {
        this.live = live;
    }

    public void setNick(String nick)
    {
        this.nick = nick;
    }

    public void setRecommendContent(String recommendContent)
    {
        this.recommendContent = recommendContent;
    }

    public void setRecommendToken(String recommendToken)
    {
        this.recommendToken = recommendToken;
    }

    public void setSid(long sid)
    {
        this.sid = sid;
    }

    public void setSsid(long ssid)
    {
        this.ssid = ssid;
    }

    public void setStar(boolean star)
    {
        isStar = star;
    }

    public void setStarType(int starType)
    {
        this.starType = starType;
    }

    public void setSubcribed(boolean subcribed)
    {
        isSubcribed = subcribed;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    @Override
    public String toString()
    {
        // String fields are wrapped in single quotes, so an empty value shows as '' and a null one
        // as 'null'.
        return "SubRecommend{" +
                "uid=" + uid +
                ", sid=" + sid +
                ", ssid=" + ssid +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isStar=" + isStar +
                ", starType=" + starType +
                ", recommendContent='" + recommendContent + '\'' +
                ", bizName='" + bizName + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", live=" + live +
                ", recommendToken='" + recommendToken + '\'' +
                ", isSubcribed=" + isSubcribed +
                '}';
    }
}
