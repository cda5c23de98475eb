package com.garvato.core.noble;

import java.util.HashMap;
import java.util.Map;

/**
 * The noble due/grow-up notice kept in preferences as JSON: when it was saved (seconds, as text)
 * and, per uid, whether the user has opened it from "me" and from the head icon.
 */
public class NobleNoticeObj {
    public String saveTime;
    public Map<Long, Boolean> hasClickMeMap = new HashMap<>();
    public Map<Long, Boolean> hasClickHeadMap = new HashMap<>();
}
