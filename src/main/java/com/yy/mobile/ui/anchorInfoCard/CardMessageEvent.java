/*
 * Mutable event value that pairs an integer event id with an untyped message payload. It also
 * carries a hasSkinTop flag, which starts false and can only be changed after construction through
 * setHasSkinTop. toString prints all three fields, so the payload's own toString appears in logs.
 */
package com.yy.mobile.ui.anchorInfoCard;

public class CardMessageEvent {
    // 消息未知事件类型
    public static final int	EVENT_DEFAULT = 0X01;

    public int eventId;
    public Object message;

    public boolean hasSkinTop = false;

    public CardMessageEvent(int eventId, Object message){
        this.eventId = eventId;
        this.message = message;
    }

    public int getEventId(){
        return eventId;
    }
    public Object getMessage(){
        return message;
    }
    public boolean getHasSkinTop() {
        return hasSkinTop;
    }

    @Override
    public String toString() {
        return "CardMessageEvent{" +
                "eventId=" + eventId +
                ", message=" + message +
                ", hasSkinTop=" + hasSkinTop +
                '}';
    }
    public void setHasSkinTop(boolean hasSkinTop){
        this.hasSkinTop = hasSkinTop;
    }
}
