/*
 * Callback contract for audience-side notifications: remote user metadata and business info
 * updates, player message notices such as FLV HTTP status, channel audio state, audio volume and
 * stats, and changes to the sets of live, group and trans-config entries.
 */
package tv.athena.live.streamaudience.audience;

import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.TransConfig;

/**
 * 观众端事件回调
 */
public interface AudienceEventHandler {
  /**
   * The outer key is a Long per remote user, and each inner map goes from a Short key to a Long
   * value.
   */
  public void onUpdateMetaData(Map<Long, Map<Short, Long>> remoteUserMetas);

  public void onVideoViewerLossNotifyInfo(PlayerMessageObj.VideoViewLossNotifyInfo noiteObj);

  public void onUpdateBuzInfoMap(Map<BuzInfoKey, BuzInfo> buzInfoMap);

  public void onNoLiveInfoNotify();

  public void onNetLinkInfoNotify(PlayerMessageObj.NetLinkInfo noiteObj);

  public void onGlobalChannelAudioBroadcast(GlobalAudioControlInfo controlInfo);

  public void onFlvHttpStatusNotify(PlayerMessageObj.FlvHttpStatusInfo noiteObj);

  public void onChannelAudioStateNotify(PlayerMessageObj.ChannelAudioStateInfo noiteObj);

  public void shouldSwitchSystem(PlayerMessageObj.SwitchModeInfo noiteObj);

  public void onCdnPlayNoFastPlay(PlayerMessageObj.CdnPlayNoFastPlay noiteObj);

  public void onAnchorSysIpInfo(PlayerMessageObj.AnchorSysIpInfo anchorSysIpInfo);

  public void onAudienceAudioParams(PlayerMessageObj.AudienceAudioParams audienceAudioParams);

  public void onAudioRenderVolume(PlayerMessageObj.AudioRenderVolumeInfo audioRenderVolumeInfo);

  public void onAudioStreamStatusInfo(
      PlayerMessageObj.LiveAudioStreamStatusInfo liveAudioStreamStatusInfo);

  public void onRemoteAudioStats(PlayerMessageObj.RemoteAudioStatsArray array);


  public void onLiveInfoRemove(Set<LiveInfo> removeLives);


  public void onGroupInfoRemove(Set<GroupInfo> removeGroups);


  public void onTransConfigUpdate(Set<TransConfig> configs);


  public void onGroupInfoUpdate(Set<GroupInfo> newGroups);


  /**
   * Takes added and removed lives as two separate sets, matching the only-new and only-old parts
   * that Differences.diffSets produces.
   */
  public void onLiveInfoDiff(Set<LiveInfo> addedLive, Set<LiveInfo> removedLive);


  public void onLiveInfoUpdate(Set<LiveInfo> newLives);


}
