package com.yy.mobile.ui.turntable.popuptips;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One treasure's lucky list as the popup shows it: who sent the gift, how many grabbed it, the
 * gift, and the rows (uid, nick_name, grab_val), the user's own row first when it is below the top
 * three. Passed to the popup in its arguments, so it is serializable.
 */
public class LuckyListInfo implements Serializable {
    public String sender;
    public String personNum;
    public String giftId;
    public String giftType;
    public List<Map<String, String>> luckylistItemInfo = new ArrayList<>();
}
