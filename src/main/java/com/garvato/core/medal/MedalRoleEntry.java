/*
 * Role badge entry keyed by a user id. canUse asks the channel service for that uid's admin roles
 * on every call and treats any non-null result as usable. getNote always returns ROLE_TAG.
 */
package com.garvato.core.medal;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class MedalRoleEntry extends MedalBaseEntry {
    public long uid;

    public MedalRoleEntry(long uid) {
        this.uid = uid;
    }

    @Override
    public String getNote() {
        return MedalConfig.ROLE_TAG;
    }

    @Override
    public int getParserType() {
        return parserType;
    }

    @Override
    public void setParserType(int parserType) {
        this.parserType = parserType;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public boolean canUse() {
        return ChannelApi.Factory.get().getChannelAdminRoles(uid) != null;
    }
}
