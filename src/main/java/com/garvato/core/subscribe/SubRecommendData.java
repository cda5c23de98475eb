/*
 * Serializable page of recommendations: a list of SubRecommend items plus a hasMore flag, with
 * plain accessors and a toString.
 */
package com.garvato.core.subscribe;

import java.io.Serializable;
import java.util.ArrayList;

public class SubRecommendData implements Serializable
{
    public boolean hasMore;

    /**
     * Starts empty, so it is not null unless setRecommendList is given null. The getter returns
     * this same list, not a copy.
     */
    public ArrayList<SubRecommend> recommendList = new ArrayList<SubRecommend>();


    public ArrayList<SubRecommend> getRecommendList()
    {
        return recommendList;
    }

    public boolean isHasMore()
    {
        return hasMore;
    }

    public void setHasMore(boolean hasMore)
    {
        this.hasMore = hasMore;
    }

    public void setRecommendList(ArrayList<SubRecommend> recommendList)
    {
        this.recommendList = recommendList;
    }

    @Override
    public String toString()
    {
        return "SubRecommendData{" +
                "hasMore=" + hasMore +
                ", recommendList=" + recommendList +
                '}';
    }
}
