/*
 * Holds one contribution-list entry as public mutable fields: a uid, a contribution value, a head
 * image URL, a nickname and two noble levels. toString prints every field on one line.
 */
package com.yy.mobile.livebizwrapper.contribution;

public class ContributionBean {

    public long uid;
    public long contributionValue;
    public String headUrl;
    public String nick;
    public int nobleLevel;
    public int nobleLevel2;

    @Override
    public String toString() {
        return "ContributionBean{" +
                "uid=" + uid +
                ", contributionValue=" + contributionValue +
                ", headUrl='" + headUrl + '\'' +
                ", nick='" + nick + '\'' +
                ", nobleLevel=" + nobleLevel +
                ", noblelevel2=" + nobleLevel2 +
                '}';
    }
}
