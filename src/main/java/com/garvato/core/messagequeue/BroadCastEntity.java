package com.garvato.core.messagequeue;

/**
 * One item of a broadcast queue. The queue shows it for time milliseconds before the next one;
 * queueType names the queue it went through, and an entity with end set tells that the queue ran
 * empty.
 */
public class BroadCastEntity {
    public long time;
    public String queueType = "";
    public boolean end;
}
