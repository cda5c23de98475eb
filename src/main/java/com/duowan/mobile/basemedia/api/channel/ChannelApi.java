/*
 * Defines the channel service. Its queries cover the current channel's info, admins, mic queue,
 * cached user info, online counts and join state, and its operations join, switch and leave
 * channels, open or close the mic, ban users and send session requests. Callers get the
 * implementation through Factory.get, which reads ApiManager, so an implementation must be
 * registered there with setChannelApi before use. Channels are addressed by a top-level sid plus a
 * sub-channel sid, and the join methods carry an extendInfo map of extra fields.
 */
package com.duowan.mobile.basemedia.api.channel;

import android.os.Handler;

import androidx.collection.LongSparseArray;

import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.basechannel.SessMultiKick;
import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelAdminListInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.ChannelUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@DontProguardClass
public interface ChannelApi {
    /**
     * Static accessor nested in the interface; it holds no state of its own.
     */
    @DontProguardClass
    class Factory {
        /**
         * Re-reads ApiManager on every call, so it returns null until setChannelApi has run and
         * picks up any later replacement. Callers that chain a method onto the result, as
         * ChannelInfoSupportUtil does, throw NullPointerException while nothing is registered.
         */
        public static ChannelApi get() {
            return ApiManager.INSTANCE.getChannelApi();
        }
    }

    /*------------------------------ 获取 -----------------------------------------------*/
    /**
     * 是否上麦
     */
    boolean isOpenMic();

    /**
     * 更新useNonMixVideo
     */
    void updateUseNonMixVideo(boolean useMix);

    /**
     * Read side of the useNonMixVideo setting that updateUseNonMixVideo changes, per that method's
     * doc; how the returned value follows from the last update is left to the implementation.
     */
    boolean shouldUseNonMixVideo();

    /**
     * 获取当前所在顶级频道厅信息
     *
     * @return ChannelInfo
     */
    ChannelInfo getCurrentChannelInfo();

    /**
     * 获取当前登录用户在频道中各个权限
     */
    ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo();

    /**
     * 获取当前频道管理员列表
     */
    ChannelAdminListInfo getCurrentChannelAdminListInfo();

    /**
     * 获取当前频道特殊管理员列表
     */
    LongSparseArray<AdminInfo> getCurrentChannelVPAdminListInfo();

    /**
     * 获取当前频道顶麦列表
     */
    List<Long> getCurrentMicQueue();

    /**
     * 获取当前第一个顶麦id
     */
    long getCurrentTopMicId();

    /**
     * 获取官频公告
     */
    String getOfficialChannelNotice();

    /**
     * Getter paired with setTemplateId in the operations section; the contract states no value for
     * when no template has been set.
     */
    String getTemplateId();

    /**
     * 通过用户id获取该用户在频道中的管理身份
     * uid:需要查询的用户id
     *
     * @return AdminInfo
     */
    AdminInfo getChannelAdminRoles(long uid);

    /**
     * 通过用户id获取缓存的该用户频道信息
     * uid:需要查询的用户id
     *
     * @return ChannelUserInfo
     */
    ChannelUserInfo getCurrentCacheChannelUserInfo(Long uid);

    /**
     * 频道用户信息缓存
     */
    LongSparseArray<ChannelUserInfo> getCurrentChannelUserInfoCacheMap();

    /**
     * Reports session state as a ChannelState value, apart from getChannelInfoList and
     * channelJoinExist, which answer about joined channels.
     */
    ChannelState getChannelState();

    /**
     * 是否在麦序中
     */
    boolean isUserInMicOrder(long uid);

    /**
     * 是否显示规则弹窗
     */
    boolean isShowRulePoP();

    /**
     * ChannelInfoSupportUtil compares the returned string with "social", "entertainment" and
     * "party" to classify the current business, so changing these ids changes that classification.
     */
    String getBusinessId();

    /**
     * 获取频道所有者uid
     */
    long getChannelOwUid();

    /**
     * 获取顶麦时间
     *
     * @return long
     */
    long getTopMicIntervall();

    /**
     * 获取顶麦间隔时间
     *
     * @return int
     */
    int getTopMicIntervaladdMic();

    /**
     * 获取上一次加入的频道信息
     *
     * @return ChannelInfo
     */
    ChannelInfo getLastChannelInfo();

    /**
     * 获取加入频道时需要传递的扩展字段
     *
     * @return HashMap<String, String>
     */
    HashMap<String, String> getExtendInfo();

    /**
     * 获取复通令牌
     */
    String getReToken();

    /**
     * 获取当前频道在线人数
     *
     * @return int
     */
    int getChannelTotalOnlineCount();

    /**
     * 获取当前的窗口状态
     *
     * @return boolean
     */
    boolean isHasWindowFocus();

    /**
     * 获取复通类型
     */
    String getReComeType();

    /**
     * 是否是弹麦
     */
    boolean getMicisMulMic();

    /**
     * 弹麦队列
     */
    LongSparseArray<Long> getMicMultiList();

    /**
     * 是否接受弹麦
     */
    boolean getMicisMulMicaccept();

    /**
     * 已订阅的多频道子频道列表
     */
    List<Long> getSubscribedMutiChannelSSidList();

    /**
     * 请求在线列表
     */
    void requestChannelOnlineList(long top, long sub, int page);

    /**
     * 子频道人数接口
     */
    TreeMap<Long, Integer> getSubChannelOnline();

    /**
     * 子频道人数
     */
    int getSubChannelOnlineCount(long sub);

    /**
     * 获取子频道禁用信息
     */
    void getSubChannelDisableInfo(long top, long sub);

    /**
     * 上次顶级sid
     */
    long getJoiningTopSid();

    /**
     * 上次子频道id
     */
    long getJoiningSubSid();

    /**
     * 检查频道是否已加入
     */
    boolean channelJoinExist(long top, long sub);

    /**
     * 获取频道信息列表
     */
    List<ChannelInfo> getChannelInfoList();

    /**
     * 是否正在切换子频道
     */
    boolean getChangSubChanneling();

    /**
     * 新增onSidChangeObserver
     */
    void addSidChangeObserver(SidChangeObserver observer);

    /**
     * 删除onSidChangeObserver
     */
    void removeSidChangeObserver(SidChangeObserver observer);

    /*------------------------------ 操作 -----------------------------------------------*/
    /**
     * 上麦
     */
    boolean openMic(boolean isFromFinishSession);

    /**
     * 上麦
     */
    boolean openMic();

    /**
     * 下麦
     */
    void closeMic();

    /**
     * 设置模板id
     */
    void setTemplateId(String templateId);

    /**
     * 设置是否显示规则弹窗
     */
    void setShowRulePoP(boolean showRulePoP);

    /**
     * 设置窗口状态
     */
    void setWindowFocus(boolean hasWindowFocus);

    /**
     * 加入频道
     */
    void joinChannel(long topSid, long subSid, String pwd, String reToken, HashMap<String, String> extendInfo);

    /**
     * 加入频道
     */
    void joinChannel(long topSid, long subSid, String pwd, HashMap<String, String> extendInfo);

    /**
     * 因弹麦加入频道
     */
    void joinChannelByKickMulti(long topSid, long subSid, SessMultiKick kickmulti, String pwd, HashMap<String, String> extendInfo);

    /**
     * 切换子频道
     */
    void changeSubChannel(long topSid, long subSid, boolean force, String pwd, String reToken, HashMap<String, String> extendInfo);

    /**
     * 离开频道
     */
    void leaveChannel();

    /**
     * 离开频道
     */
    void leaveChannel(Map<String, String> extendInfo);

    /**
     * 请求频道信息列表
     */
    void requestChannelInfoList();

    /**
     * 获取禁止文字的用户id列表
     */
    ArrayList<Long> getForbiddenTextUserIdList();

    /**
     * Voice counterpart of getForbiddenTextUserIdList, returning the banned user ids as an
     * ArrayList rather than a plain List.
     */
    ArrayList<Long> getForbiddenVoiceUserIdList();

    /*------------------------------ 工具接口 -----------------------------------------------*/
    /**
     * 封禁用户接口
     */
    void forbidUserComment(long channelid, long subid, boolean text, long banUser, byte[] banType);

    /**
     * 请求用户的频道信息
     */
    void requestChannelUserInfos(long[] uids);

    /**
     * 设置开麦到开放麦
     */
    boolean openMicToGroup();

    /**
     * Overload carrying the same isFromFinishSession flag as openMic(boolean); the no-argument
     * openMicToGroup above is the form without it, and both return a boolean like openMic.
     */
    boolean openMicToGroup(boolean isFromFinishSession);

    /**
     * Counterpart of openMicToGroup, as closeMic is of openMic; it returns nothing, so callers get
     * no success flag.
     */
    void closeMicToGroup();

    /**
     * @param sub 子频道id
     * @param t   禁言时间
     */
    void forbidSubChannelText(long top, long sub, int t);

    /**
     * 请求用户的聊天控制信息
     */
    void reqeustUserChatCtrl(long uid);

    /**
     * 邀请他人弹麦模式
     *
     * @param top          顶级频道Id
     * @param sub          子频道Id
     * @param modChorusUid 对方主播uid
     */
    void micInviteModChorusMic(long top, long sub, long modChorusUid);

    /**
     * 取消邀请他人弹麦模式
     *
     * @param top          顶级频道Id
     * @param sub          子频道Id
     * @param modChorusUid 对方主播uid
     */
    void cancelInviteModChorusMic(long top, long sub, long modChorusUid);

    /**
     * 预通知sid变化
     */
    void onPreNotifySidChange(long curTopSid);

    /**
     * Unlike micInviteModChorusMic, it takes no top or sub channel ids, only the target uid and an
     * anchor flag, so any channel context comes from the implementation's own state.
     */
    void sessInviteChorusMicReq(long uid, boolean anchor);

    /**
     * 请求禁麦
     */
    void sessMicDisableReq(boolean disable);

    /**
     * 请求踢麦
     */
    void sessMicKickOffReq(long uid);

    /**
     * 请求下麦
     */
    void sessMicLeaveReq();

    /**
     * 申请上麦
     */
    void sessMicJoinReq();

    /**
     * 请求麦序静音
     */
    void sessMicMuteReq(boolean disable);

    /**
     * 请求拖人上麦
     */
    void sessMicTuorenReq(long uid);

    /**
     * 获取频道Handler
     */
    Handler getChannelHandler();
}
