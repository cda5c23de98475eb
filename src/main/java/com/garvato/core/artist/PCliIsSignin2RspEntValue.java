/*
 * Plain-Java holder with the same fields as PCliIsSignin2Rsp, using int and long instead of
 * Uint32, Long uid keys, and uidSet where the reply has anchorUids; it has no encode or decode
 * logic.
 */
package com.garvato.core.artist;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PCliIsSignin2RspEntValue {
    public int resultCode;
    public int contCount;
    /**
     * The only long counter, so userExperience can hold any unsigned 32-bit value, which an int
     * cannot.
     */
    public long userExperience;
    public Set<Long> uidSet;
    public String message;
    public int totalSignCount;
    public int anchorDaySignCount;
    public int maxContSignCount;
    public int rank;
    public int level;
    public Map<Long, IsSignin2EntValue> signInfoByUid;
    public String extraMessage;
    public Map<String, String> extras;


    public PCliIsSignin2RspEntValue()
    {
        resultCode = 0;
        uidSet = new HashSet();
        contCount = 0;
        userExperience = 0;
        message = "";
        totalSignCount = 0;
        anchorDaySignCount = 0;
        maxContSignCount = 0;
        rank = 0;
        signInfoByUid = new HashMap();
        extraMessage = "";
        extras = new HashMap();
    }
}
