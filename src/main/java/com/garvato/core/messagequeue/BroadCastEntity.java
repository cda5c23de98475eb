package com.garvato.core.messagequeue;

import org.json.JSONArray;

/**
 * One item of a broadcast queue. The queue shows it for time milliseconds before the next one;
 * queueType names the queue it went through, and an entity with end set tells that the queue ran
 * empty.
 */
public class BroadCastEntity {
    public long time;
    public String queueType = "";
    public boolean end;
    /** Template type of a common animation; the player adds that type's sprites. */
    public int eventType;
    /** Dynamic texts ("labels") of a common animation, drawn by those sprites. */
    public JSONArray lables;
}
