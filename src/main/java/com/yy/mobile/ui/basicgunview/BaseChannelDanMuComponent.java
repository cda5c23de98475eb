/*
 * Feeds the channel danmu overlay from the message queues of the shared ICommonScreenCore.
 * onCreate fetches screenCore. Lifecycle and orientation callbacks then register or unregister
 * this component as a client and switch receiving on or off, emptying both queues whenever
 * delivery stops. The danmuOpenStatus callback is handed to danmuView, which calls it with a
 * level-to-flag map. For each flagged level the callback polls at most one message, truncates it
 * and sends it to danmuView as a ticket bullet or a plain text bullet. onDestroyView hands the
 * view null in place of the callback.
 */
package com.yy.mobile.ui.basicgunview;

import android.os.Bundle;
import android.view.View;

import com.duowan.mobile.livebasebiz.publicmessage.ICommonScreenCore;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmuopengl.gunpower.GunPlaneTicketPowder;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;

import java.util.HashMap;

public class BaseChannelDanMuComponent extends BaseDanMuComponent {
    public static final String TAG = "BaseChannelDanMuComponent";

    public static BaseChannelDanMuComponent newInstance() {
        return new BaseChannelDanMuComponent();
    }

    /**
     * Fetched in onCreate. switchShowDanmu, syncLiveDanMuUtil and the danmuOpenStatus callback use
     * it without a null check, so they must only run after onCreate.
     */
    public ICommonScreenCore screenCore;

    @Override
    public void updateDanmuEnabled(boolean show) {
        publicDanMuView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void switchShowDanmu(boolean danmuOpen) {
        // Empties both queues before turning danmu on, so messages queued while it was off are not
        // shown once it comes back.
        if (danmuOpen) {
            screenCore.clearScreenMessages();
            screenCore.clearMineMessages();
        }
        super.switchShowDanmu(danmuOpen);
    }

    @Override
    public void refreshAfterJoin() {
        // Hands danmuOpenStatus to the view, which starts the polling in the callback below. This
        // is skipped while no view exists.
        if (danmuView != null) {
            danmuView.queryDanmuOpenStatus(danmuOpenStatus);
        }
    }

    @Override
    public void syncLiveDanMuUtil() {
        super.syncLiveDanMuUtil();
        // Empties both queues before registration is decided again, so the re-synced state starts
        // with no leftover messages. Level status is then queried again.
        screenCore.clearScreenMessages();
        screenCore.clearMineMessages();
        initGLSurfaceView();
        danmuView.queryDanmuOpenStatus(danmuOpenStatus);
    }

    @Override
    public void onEnterLandscape() {
        initGLSurfaceView();
    }

    @Override
    public void onEnterPortrait() {
        initGLSurfaceView();
    }

    /**
     * Registers or unregisters with screenCore depending on shouldDanmuShow. The hide branch also
     * empties both queues, so nothing queued while hidden is shown later. Orientation changes and
     * syncLiveDanMuUtil both call it, so each of them applies the current visibility decision
     * again.
     */
    public void initGLSurfaceView() {
        if (screenCore != null) {
            if (shouldDanmuShow()) {
                screenCore.addClient();
                screenCore.setReceiveEnabled(true);
            } else {
                screenCore.removeClient();
                screenCore.setReceiveEnabled(false);
                screenCore.clearScreenMessages();
                screenCore.clearMineMessages();
            }
        }
    }

    @Override
    public boolean getDanmuConfigType() {
        return false;
    }

    @Override
    public boolean shouldRefreshOnJoin() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate");
        screenCore = CoreFactory.getCore(ICommonScreenCore.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made by onResume or initGLSurfaceView: receiving is turned off,
        // the client is removed and both queues are emptied.
        if (screenCore != null) {
            screenCore.setReceiveEnabled(false);
            screenCore.removeClient();
            screenCore.clearScreenMessages();
            screenCore.clearMineMessages();
        }
        if (danmuView != null) {
            // Passes null in place of danmuOpenStatus, the callback handed over in
            // refreshAfterJoin and syncLiveDanMuUtil.
            danmuView.queryDanmuOpenStatus(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops receiving and empties the queues but leaves the client registered.
        // onResume turns receiving back on only if shouldDanmuShow still holds.
        if (screenCore != null) {
            screenCore.setReceiveEnabled(false);
            screenCore.clearScreenMessages();
            screenCore.clearMineMessages();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldDanmuShow()) {
            if (screenCore != null) {
                screenCore.addClient();
                screenCore.setReceiveEnabled(true);
            }
        }
    }

    public IDanmuOpenStatus danmuOpenStatus = new IDanmuOpenStatus() {

        @Override
        public void onOpenStatus(HashMap<Integer, Boolean> hasBulletsMap) {
            // The callback returns early unless receiving is on, LiveDanMuUtil reports danmu
            // enabled, and a map was supplied.
            if (!screenCore.isReceiveEnabled()) {
                return;
            }
            if (!LiveDanMuUtil.getInstance().isDanmuEnabled()) {
                return;
            }
            if (null == hasBulletsMap) {
                return;
            }

            try {
                // Walks the levels from the highest index down, reading keys 0 through size minus
                // one. For example, a map of size 3 visits levels 2, 1 and 0, so the top level is
                // served first. Each flagged level takes at most one polled message per pass.
                for (int level = hasBulletsMap.size() - 1; level >= 0; level--) {
                    if (hasBulletsMap.get(level)) {
                        // A missing level map ends the whole pass, not just the handling of this
                        // level.
                        if (null == danmuView.getLevelMap()) {
                            return;
                        }

                        // stop when this level still has more than one bullet queued
                        if (danmuView.getLevelMap().size() > level && danmuView.getLevelMap().get(level) > 1) {
                            // Returning skips every lower level in this pass as well. A level
                            // index beyond the level map's size always passes this check.
                            return;
                        }
                        // the top level takes priority messages first, then ordinary ones
                        if (level == hasBulletsMap.size() - 1) {
                            if (null != screenCore.getMineMessages() && screenCore.getMineMessages().size() > 0) {
                                // poll removes the message from the queue. A message rejected by
                                // the null check below is therefore dropped, and continue moves on
                                // to the next lower level.
                                ChannelMessage channelMessage = screenCore.getMineMessages().poll();
                                if (channelMessage == null || channelMessage.text == null || channelMessage.nickname == null) {
                                    continue;
                                }
                                // Nicknames are cut to 7 characters. The >= 7 test here also
                                // rewrites names of exactly 7 characters to the same text, unlike
                                // the > 7 test in the lower-level branch.
                                if (channelMessage.nickname.length() >= 7) {
                                    channelMessage.nickname = channelMessage.nickname.substring(0, 7);
                                }
                                String text = channelMessage.text;

                                // Texts containing a channel or group ticket go to parseGunSid and
                                // then become a GunPlaneTicketPowder carrying danmuLines and
                                // lastLines. These texts are never length-truncated.
                                if (ChannelTicketFilter.containsTicket((CharSequence) text) || YGroupTicketFilter.containsTicket((CharSequence) text)) {
                                    parseGunSid(text);
                                    GunPlaneTicketPowder gunPlanePower = new GunPlaneTicketPowder(text, channelMessage.nickname, danmuLines, lastLines, channelMessage.uid);
                                    gunPlanePower.createPowertoShell(getActivity());
                                    danmuView.sendGunPower(gunPlanePower, level);
                                } else {
                                    // Priority texts longer than 30 characters keep their first 30
                                    // plus an ellipsis, so a 45-character text becomes 33
                                    // characters.
                                    if (channelMessage.text.length() > 30) {
                                        channelMessage.text = channelMessage.text.substring(0, 30) + "...";
                                    }
                                    GunNewPower gunPower = new GunNewPower(channelMessage.text, channelMessage.uid);
                                    gunPower.nickName = channelMessage.nickname;
                                    gunPower.createPowertoShell(getActivity());
                                    danmuView.sendGunPower(gunPower, level);
                                }
                            } else if (null != screenCore.getScreenMessages() && screenCore.getScreenMessages().size() > 0) {
                                ChannelMessage channelMessage = screenCore.getScreenMessages().poll();
                                if (channelMessage == null || channelMessage.text == null || channelMessage.nickname == null) {
                                    continue;
                                }
                                if (channelMessage.nickname.length() >= 7) {
                                    channelMessage.nickname = channelMessage.nickname.substring(0, 7);
                                }
                                String msg = channelMessage.text;

                                if (ChannelTicketFilter.containsTicket((CharSequence) msg) || YGroupTicketFilter.containsTicket((CharSequence) msg)) {
                                    parseGunSid(msg);
                                    GunPlaneTicketPowder gunPlanePower = new GunPlaneTicketPowder(msg, channelMessage.nickname, danmuLines, lastLines, channelMessage.uid);
                                    gunPlanePower.nickName = channelMessage.nickname;
                                    gunPlanePower.createPowertoShell(getActivity());
                                    danmuView.sendGunPower(gunPlanePower, level);
                                } else {
                                    // Ordinary texts are cut only above 31 characters. A
                                    // 31-character text stays whole, while a 32-character text
                                    // becomes its first 30 characters plus an ellipsis.
                                    if (channelMessage.text.length() > 31) {
                                        channelMessage.text = channelMessage.text.substring(0, 30) + "...";
                                    }
                                    GunNewPower gunPower = new GunNewPower(channelMessage.text, channelMessage.uid);
                                    gunPower.nickName = channelMessage.nickname;
                                    gunPower.createPowertoShell(getActivity());
                                    danmuView.sendGunPower(gunPower, level);
                                }
                            }
                        } else {
                            // Below the top level only ordinary screen messages are used; priority
                            // messages are served only at the top level.
                            if (null != screenCore.getScreenMessages() && !screenCore.getScreenMessages().isEmpty()) {
                                ChannelMessage channelMessage = screenCore.getScreenMessages().poll();
                                if (channelMessage == null || channelMessage.text == null || channelMessage.nickname == null) {
                                    continue;
                                }
                                if (channelMessage.nickname.length() > 7) {
                                    channelMessage.nickname = channelMessage.nickname.substring(0, 7);
                                }
                                String text = channelMessage.text;
                                {
                                    if (ChannelTicketFilter.containsTicket((CharSequence) text) || YGroupTicketFilter.containsTicket((CharSequence) text)) {
                                        parseGunSid(text);
                                        GunPlaneTicketPowder gunPlanePower = new GunPlaneTicketPowder(text, channelMessage.nickname, danmuLines, lastLines, channelMessage.uid);
                                        gunPlanePower.nickName = channelMessage.nickname;
                                        gunPlanePower.createPowertoShell(getActivity());
                                        danmuView.sendGunPower(gunPlanePower, level);
                                        // A ticket message is sent whole, and the loop moves
                                        // straight to the next level without the truncation below.
                                        continue;
                                    }
                                    if (channelMessage.text.length() > 31) {
                                        channelMessage.text = channelMessage.text.substring(0, 30) + "...";
                                    }
                                    GunNewPower gunPower = new GunNewPower(channelMessage.text, channelMessage.uid);
                                    gunPower.nickName = channelMessage.nickname;
                                    gunPower.createPowertoShell(getActivity());
                                    danmuView.sendGunPower(gunPower, level);
                                }
                            }
                        }

                    }
                }
            } catch (Throwable e) {
                // Any exception during the pass is logged and ends it, so lower levels not yet
                // reached are not served in this pass.
                MLog.errorWithThrowable(TAG, e);
                return;
            }
        }

    };
}
