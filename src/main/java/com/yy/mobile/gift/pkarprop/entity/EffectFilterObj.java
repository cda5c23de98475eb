package com.yy.mobile.gift.pkarprop.entity;

/**
 * Plain data holder for one effect filter. filterState records its lifecycle state.
 */
public class EffectFilterObj {
    public int filterIndex;
    public FilterState filterState;
    public String filterName;
    public String filterPath;
    public int filterDuration;
    public int filterCount;
}
