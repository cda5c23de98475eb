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
    /** The engine's handle of the created effect; 0 while it is not created. */
    public int effectId;
    /** The last apply result for this effect (2 after a create or reset, 7 marks it for deletion). */
    public int result;
}
