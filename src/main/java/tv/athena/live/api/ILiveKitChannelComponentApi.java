/*
 * Declares the channel component's contract: join with a JoinChannelParam and leave, read the
 * channel info, client role, uid and YLKLive, set the role or update the uid, and add and remove
 * listeners for join results and role changes. The two-argument setClientRole also takes a
 * RoleChangeEvent listener.
 */
package tv.athena.live.api;

import tv.athena.live.api.callback.JoinChannelListener;
import tv.athena.live.api.entity.ChannelInfo;
import tv.athena.live.api.entity.ClientRole;
import tv.athena.live.api.entity.JoinChannelParam;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.streambase.YLKLive;

public interface ILiveKitChannelComponentApi extends IComponentApi {
    void addClientRoleListener(YLKLive.RoleChangeEvent listener);

    void addJoinChannelListener(JoinChannelListener listener);

    ChannelInfo getChannelInfo();

    ClientRole getClientRole();

    long getUid();

    YLKLive getYLKLive();

    void join(JoinChannelParam param);

    void leave();

    void removeClientRoleListener(YLKLive.RoleChangeEvent listener);

    void removeJoinChannelListener(JoinChannelListener listener);

    void setClientRole(ClientRole clientRole);

    void setClientRole(ClientRole clientRole, YLKLive.RoleChangeEvent listener);

    void updateUid(long uid);
}
