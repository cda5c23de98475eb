package com.garvato.core.artist;

/**
 * A user's sign-in record with an anchor (IsSignin2): sequence, streak, experience, the anchor's
 * daily count, the user's total, the longest streak and the rank.
 */
public class IsSignin2EntValue {
    public int seq;
    public int contCount;
    public int userExperience;
    public int anchorDaySignCount;
    public int userForAnchorTotalCount;
    public int maxContSignCount;
    public int rank;
}
