package com.yy.mobile.plugin.main.events;

/**
 * <p>
 * event for ChannelLink Client onForbiddenUserText
 * </p>
 */
public final class IChannelLinkClient_onForbiddenUserText_EventArgs {
    public final long userId;
    public final long operatorId;
    public final long channelId;
    public final boolean forbidden;
    public final int forbidType;
    /**
     * expireTime is kept as a raw long; this class does not compare it with the clock.
     */
    public final long expireTime;

    /**
     * All six values are stored exactly as given. No id, type or expireTime is validated or
     * converted here, so their units follow the sender.
     */
    public IChannelLinkClient_onForbiddenUserText_EventArgs(final long userId,
                                                            final long operatorId,
                                                            final long channelId,
                                                            final boolean forbidden,
                                                            final int forbidType,
                                                            final long expireTime) {
        this.userId = userId;
        this.operatorId = operatorId;
        this.channelId = channelId;
        this.forbidden = forbidden;
        this.forbidType = forbidType;
        this.expireTime = expireTime;
    }

    /**
     * @return the expireTime
     */
    public long getExpireTime() {
        return expireTime;
    }

    /**
     * @return the forbidden
     */
    public boolean isForbidden() {
        return forbidden;
    }

    /**
     * @return the operatorId
     */
    public long getOperatorId() {
        return expireTime;
    }

    /**
     * @return the userId
     */
    public long getUserId() {
        return channelId;
    }

    public int getForbidType() {
        return forbidType;
    }

    public long getChannelId() {
        return userId;
    }

    /*
     * The sender (ChannelProcessor) passes topSid, subSid, uid, disable, type and the admin's uid, in
     * that order; these readers name the six values as it passes them.
     */
    public long getTopSid() {
        return userId;
    }

    public long getSubSid() {
        return operatorId;
    }

    public long getUid() {
        return channelId;
    }

    public boolean isDisable() {
        return forbidden;
    }

    public int getType() {
        return forbidType;
    }

    public long getAdminUid() {
        return expireTime;
    }
}
