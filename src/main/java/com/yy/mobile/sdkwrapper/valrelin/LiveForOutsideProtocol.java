/*
 * Sets out the requests the app can make for channel info, channel collection, the user's own
 * channels, leaving a guild and IM user profiles, along with lifecycle calls. The nested Factory
 * hands back ProtocolForOutsideProcessor.INSTANCE instead of building a new object.
 */
package com.yy.mobile.sdkwrapper.valrelin;

import com.garvato.core.channel.channelout.ChannelStatusId;

import java.util.List;
import java.util.Map;

public interface LiveForOutsideProtocol {
    void initialize();

    void release();

    void initEventHandler();

    void  reqChannelInfoList(List<ChannelStatusId> channels);
    /**
     * The deprecated form takes a whole ImUserInfo; the overload below sends raw property bytes
     * keyed by integer.
     */
    @Deprecated
    void reqModifyImUser(ImUserInfo userInfo);
    void reqModifyImUser(Map<Integer,byte[]> props);
    void queryImUser(String reason,List<Long> uids);
    /**
     * addChl chooses between adding the channel to the collection and removing it from it.
     */
    void collectChannel(long sid,boolean addChl);
    void requestCollectionChannelList();
    void reqMyChannelList();
    void reqChannelListById(long uid);
    void reqLeaveGuild(long sid);

    class Factory{
        /**
         * Returns the shared ProtocolForOutsideProcessor.INSTANCE.
         */
        public static LiveForOutsideProtocol create(){
            return ProtocolForOutsideProcessor.INSTANCE;
        }
    }
}
