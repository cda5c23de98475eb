/*
 * Immutable pair of a user id and the string property map from an artist property set response,
 * both fixed in the constructor.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * 设置艺人属性回调
 */

public final class IArtistNameClient_onSetUserArtistPropRsp_EventArgs {

    public final long userId;
    public final Map<String, String> props;

    public IArtistNameClient_onSetUserArtistPropRsp_EventArgs(long userId, Map<String, String> props) {
        this.userId = userId;
        this.props = props;
    }


    public Map<String, String> getProps() {
        return props;
    }

    public long getUserId() {
        return userId;
    }
}
