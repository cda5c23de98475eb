/*
 * Drives AR gift stickers. It builds downloadable sticker entries from the VR gift config, queries
 * the server for gift lock status, and turns server replies and paid-gift broadcasts into
 * plugin-bus events or IArGiftManageCore calls. The constructor binds bus events, registers the
 * ArGiftProtocol messages and binds this core to their max type; onProtocolSuccess then dispatches
 * replies by min type. Paid-gift broadcasts arrive through the generated event binder and are
 * acted on only when addressed to the logged-in user. Both sticker getters first make sure the
 * sticker directory exists and holds a .nomedia marker.
 */
package com.garvato.core.gift;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftLockStatus_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftUpgradeNotify_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.gift.IArGiftCore;
import com.yy.mobile.liveapi.gift.IArGiftManageCore;
import com.yy.mobile.liveapi.gift.entity.GiftStickerItem;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.gift.config.GiftConfigParserNew;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.util.FP;

public class ArGiftCoreImpl extends AbstractBaseCore implements IArGiftCore {
    public static final String TAG = "ArGiftCoreImpl";
    public static final String NOMEDIA_FILE_NAME = ".nomedia";
    public static final String GIFT_STICKER_DIR = "giftstickers";
    /**
     * Created lazily by onEventBind and reused afterwards, so every bind and unbind goes through
     * the same binder object.
     */
    public EventBinder eventBinder;

    /**
     * All three setup steps run on construction, so an instance listens for paid-gift broadcasts
     * from the moment it exists until onEventUnBind is called.
     */
    public ArGiftCoreImpl() {
        onEventBind();
        ArGiftProtocol.registerProtocols();
        ProtosMapper.bindCore(ArGiftProtocol.MsgMaxType.GIFT_MAX_TYPE.longValue(), this);
    }

    /**
     * Only sends the lock-status query. The answer comes back later as LOCK_STATUS_RSP and is
     * handled by handleArGiftLockStatus.
     */
    @Override
    public void showGiftSticker(long anchorId, int type) {
        ArGiftProtocol.PArGiftLockStatusMobReq req = new ArGiftProtocol.PArGiftLockStatusMobReq();
        req.anchorId = new Uint32(anchorId);
        req.type = new Uint32(type);
        sendEntRequest(req);
        MLog.info(TAG, "queryArGiftLockStatus:" + req);
    }

    /**
     * Unlike getStickers, each kept gift yields exactly three items (grades 1, 2 and 3), all with
     * isPreLoad true. Returns an empty list when the config has no VR gifts.
     */
    @Override
    public List<GiftStickerItem> getCachedStickers() {
        List<GiftConfigParser.VRGiftConfigItem> list = GiftConfigParserNew.getInstance().getVRGifts();
        String giftFacePath = BasicConfig.getInstance().getRootDir() + File.separator + GIFT_STICKER_DIR;
        // This runs even when the config list is empty, so every call makes sure the directory and
        // its marker exist.
        ensureDirWithNoMedia(giftFacePath);
        if (list.size() > 0) {
            List<GiftStickerItem> giftItemList = Collections.synchronizedList(new ArrayList<>());
            for (GiftConfigParser.VRGiftConfigItem giftInfo : list) {
                // only preloaded gifts that have all three levels
                if (!StringUtils.isEmpty(giftInfo.preload) && giftInfo.preload.equals("1")
                        && !StringUtils.isEmpty(giftInfo.lv1Src) && !StringUtils.isEmpty(giftInfo.lv2Src) && !StringUtils.isEmpty(giftInfo.lv3Src)) {
                    List<GiftStickerItem> giftStickerItems = buildStickerItems(giftInfo);
                    giftItemList.addAll(giftStickerItems);
                }
            }
            return giftItemList;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Makes one item per non-empty level source, in grade order. For example, a gift with only
     * lv1Src and lv3Src set yields two items, with grades 1 and 3. Every item starts as
     * UNDOWNLOAD, takes its filePath from its URL and its id from that filePath, and copies type,
     * child type and name from the gift.
     */
    private List<GiftStickerItem> buildStickerItems(GiftConfigParser.VRGiftConfigItem giftItem) {
        List<GiftStickerItem> giftStickerItems = new ArrayList<>();
        if (!StringUtils.isEmpty(giftItem.lv1Src)) {
            GiftStickerItem giftStickerItem = new GiftStickerItem();
            giftStickerItem.url = giftItem.lv1Src;
            giftStickerItem.type = giftItem.type;
            giftStickerItem.childType = giftItem.arChildGiftType;
            giftStickerItem.name = giftItem.name;
            giftStickerItem.grade = 1;
            giftStickerItem.giftStickerStatus = GiftStickerItem.GiftStickerStatus.UNDOWNLOAD;
            giftStickerItem.filePath = GiftStickerItem.getFileNameByUrl(giftStickerItem.url);
            giftStickerItem.id = GiftStickerItem.getMD5ByID(giftStickerItem.filePath);

            // isPreLoad is set only when preload is exactly "1"; any other value leaves the item's
            // default.
            if (!StringUtils.isEmpty(giftItem.preload) && giftItem.preload.equals("1")) {
                giftStickerItem.isPreLoad = true;
            }
            giftStickerItems.add(giftStickerItem);
        }
        if (!StringUtils.isEmpty(giftItem.lv2Src)) {
            GiftStickerItem giftStickerItem = new GiftStickerItem();
            giftStickerItem.url = giftItem.lv2Src;
            giftStickerItem.type = giftItem.type;
            giftStickerItem.childType = giftItem.arChildGiftType;
            giftStickerItem.name = giftItem.name;
            giftStickerItem.grade = 2;
            giftStickerItem.giftStickerStatus = GiftStickerItem.GiftStickerStatus.UNDOWNLOAD;
            giftStickerItem.filePath = GiftStickerItem.getFileNameByUrl(giftStickerItem.url);
            giftStickerItem.id = GiftStickerItem.getMD5ByID(giftStickerItem.filePath);

            if (!StringUtils.isEmpty(giftItem.preload) && giftItem.preload.equals("1")) {
                giftStickerItem.isPreLoad = true;
            }
            giftStickerItems.add(giftStickerItem);
        }
        if (!StringUtils.isEmpty(giftItem.lv3Src)) {
            GiftStickerItem giftStickerItem = new GiftStickerItem();
            giftStickerItem.url = giftItem.lv3Src;
            giftStickerItem.type = giftItem.type;
            giftStickerItem.childType = giftItem.arChildGiftType;
            giftStickerItem.giftStickerStatus = GiftStickerItem.GiftStickerStatus.UNDOWNLOAD;
            giftStickerItem.grade = 3;
            giftStickerItem.name = giftItem.name;
            giftStickerItem.filePath = GiftStickerItem.getFileNameByUrl(giftStickerItem.url);
            giftStickerItem.id = GiftStickerItem.getMD5ByID(giftStickerItem.filePath);

            if (!StringUtils.isEmpty(giftItem.preload) && giftItem.preload.equals("1")) {
                giftStickerItem.isPreLoad = true;
            }
            giftStickerItems.add(giftStickerItem);
        }
        return giftStickerItems;
    }

    /**
     * Takes every gift with at least one level source, preloaded or not, so one gift can
     * contribute one to three items. Gifts with no sources at all are skipped.
     */
    @Override
    public List<GiftStickerItem> getStickers() {
        List<GiftConfigParser.VRGiftConfigItem> list = GiftConfigParserNew.getInstance().getVRGifts();
        String giftFacePath = BasicConfig.getInstance().getRootDir() + File.separator + GIFT_STICKER_DIR;
        ensureDirWithNoMedia(giftFacePath);
        if (list.size() > 0) {
            List<GiftStickerItem> giftItemList = Collections.synchronizedList(new ArrayList<>());
            for (GiftConfigParser.VRGiftConfigItem giftInfo : list) {
                if (!StringUtils.isEmpty(giftInfo.lv1Src) || !StringUtils.isEmpty(giftInfo.lv2Src) || !StringUtils.isEmpty(giftInfo.lv3Src)) {
                    List<GiftStickerItem> giftStickerItems = buildStickerItems(giftInfo);
                    giftItemList.addAll(giftStickerItems);
                }
            }
            return giftItemList;
        } else {
            return Collections.emptyList();
        }
    }


    /**
     * Acts only when the broadcast is non-null, its type is a big gift with a VR config entry, and
     * the receiver is the current user. In that case it hands the gift type, level, text gift URL
     * and effects flag to IArGiftManageCore.
     */
    public void onPaidGiftSendBroadcast(IGiftClient_onPaidGiftSendBroadcast_EventArgs eventArgs) {
        GiftProtocol.PPaidGiftBroadcastSingle paidGiftBroadcast = eventArgs.broadcast;
        if (null != paidGiftBroadcast) {
            // The broadcast's type field is the key for both the big-gift check and the VR config
            // lookup.
            int giftCount = paidGiftBroadcast.type.intValue();
            if (GiftConfigParserNew.getInstance().isBigGift(giftCount)) {
                GiftConfigParser.VRGiftConfigItem giftItem = GiftConfigParserNew.getInstance().getVRGiftItem(giftCount);
                if (null != giftItem) {
                    MLog.info(TAG, "[onPaidGiftSendBroadcast] [openFaceStickerWithInfo] arGift:" + giftItem.toString());

                    // The broadcast's num picks the level: 1, 10 and 100 give 1, 2 and 3, and any
                    // other count gives -1, which is still passed on to addArGift.
                    int grade = mapGiftGradeToLevel(paidGiftBroadcast.num.intValue());
                    String giftStickerUrl = null;
                    // The propsSendGiftBizInfo entry of extend is read as a JSON object with the
                    // keys content, textGiftUrl, labelId and textId.
                    String bizInfo = paidGiftBroadcast.extend.get("propsSendGiftBizInfo");
                    String content = "";
                    String type = "";
                    String textId = "";
                    String textGiftUrl = "";
                    if (!FP.empty(bizInfo)) {
                        // fields read before a parse error keep their values
                        try {
                            JSONObject jsonObject = new JSONObject(bizInfo);
                            // getString throws when a key is missing. For example, if textGiftUrl
                            // is absent, content keeps its parsed value, while textGiftUrl, type
                            // and textId stay empty strings.
                            content = StringUtils.objectToString((Object) jsonObject.getString("content"));
                            textGiftUrl = StringUtils.objectToString((Object) jsonObject.getString("textGiftUrl"));
                            type = StringUtils.objectToString((Object) jsonObject.getString("labelId"));
                            textId = StringUtils.objectToString((Object) jsonObject.getString("textId"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // toId is compared with the logged-in uid, so only the receiving user's client
                    // adds the sticker; every other client only logs.
                    if (paidGiftBroadcast.toId.longValue() == LoginUtil.getCurrentUid()) {
                        giftStickerUrl = textGiftUrl;
                        MLog.info(TAG, "[jdoe][文字礼物信息][类别=" + type + " 内容=" + content + " ID=" + textId + " 资源=" + textGiftUrl + "]");

                        IArGiftManageCore arGiftManageCore = CoreFactory.getCore(IArGiftManageCore.class);
                        if (null != arGiftManageCore) {
                            // An ofEffects of 1 or more becomes true. giftStickerUrl is an empty
                            // string when the biz info was missing or failed before textGiftUrl
                            // was read.
                            arGiftManageCore.addArGift(giftItem.type.intValue(), grade, giftStickerUrl, giftItem.ofEffects >= 1);
                        }
                    } else {
                        MLog.info(TAG, "[onPaidGiftSendBroadcast] [openFaceStickerWithInfo] the gift not to you.");
                    }
                }
            }
        }
    }

    /**
     * Maps exact counts only: 1 to 1, 10 to 2 and 100 to 3. A count of 50, for example, gives -1
     * rather than rounding to the nearest level.
     */
    private int mapGiftGradeToLevel(int giftType) {
        if (1 == giftType) {
            return 1;
        } else if (10 == giftType) {
            return 2;
        } else if (100 == giftType) {
            return 3;
        } else {
            return -1;
        }
    }


    /**
     * Protocols of other max types are ignored. Within GIFT_MAX_TYPE, any min type other than
     * these three, including LOCK_STATUS_REQ, is dropped without logging.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs eventArgs) {
        IEntProtocol protocol = eventArgs.getProtocol();
        if (protocol.getMaxType().equals(ArGiftProtocol.MsgMaxType.GIFT_MAX_TYPE)) {
            Uint32 minType = protocol.getMinType();
            if (minType.equals(ArGiftProtocol.MsgMinType.LOCK_STATUS_RSP)) {
                handleArGiftLockStatus(protocol);
            } else if (minType.equals(ArGiftProtocol.MsgMinType.UPGRADE_NOTIFY)) {
                handleArGiftUpgrade(protocol);
            } else if (minType.equals(ArGiftProtocol.MsgMinType.FAIL_NOTIFY)) {
                handleArGiftFail(protocol);
            }
        }
    }


    private void handleArGiftLockStatus(IEntProtocol protocol) {
        // A protocol of the expected min type but another class is skipped here without logging.
        if (protocol instanceof ArGiftProtocol.PArGiftLockStatusMobRsp) {
            ArGiftProtocol.PArGiftLockStatusMobRsp rsp = (ArGiftProtocol.PArGiftLockStatusMobRsp) protocol;
            // Only a result of 0 posts the lock-status event. A non-zero result is still logged
            // below but reaches no bus listener.
            if (rsp.result.intValue() == 0) {
                PluginBus.INSTANCE.get().post(new IArGiftClient_onArGiftLockStatus_EventArgs(rsp.type.intValue(),
                        rsp.anchorId.longValue(), rsp.lockLevel.intValue(), rsp.curLevelGiftNum.intValue(), rsp.extendInfo));
            }
            MLog.info(TAG, "onArGiftLockStatusRsp:" + rsp);
        }
    }


    private void handleArGiftUpgrade(IEntProtocol protocol) {
        if (protocol instanceof ArGiftProtocol.PArGiftUpgradeNotify) {
            ArGiftProtocol.PArGiftUpgradeNotify notify = (ArGiftProtocol.PArGiftUpgradeNotify) protocol;
            // The upgrade event is posted unconditionally, because the notice carries no result
            // code; its extendInfo is not forwarded.
            PluginBus.INSTANCE.get().post(new IArGiftClient_onArGiftUpgradeNotify_EventArgs(notify.level.intValue(), notify.type.intValue()));
            MLog.info(TAG, "onArGiftUpgrade:" + notify);
        }
    }


    /**
     * Failure notices are only logged, with errmsg and extendInfo shown through the protocol's
     * toString; no event is posted.
     */
    private void handleArGiftFail(IEntProtocol protocol) {
        if (protocol instanceof ArGiftProtocol.PArGiftFailNotify) {
            MLog.info(TAG, "onArGiftFail:" + protocol);
        }
    }


    /**
     * The binder is reused. While it stays bound, calling this again adds no second subscription,
     * because bindEvent's compare-and-set admits only the first call.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ArGiftCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * The binder object is kept, so a later onEventBind reuses it.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * mkdir creates only the last path segment, so this relies on the configured root dir already
     * existing.
     */
    private void ensureDirWithNoMedia(String rootPath) {
        File dirFile = new File(rootPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // If a plain file sits at the path, it is deleted and replaced by a directory of the same
        // name.
        if (!dirFile.isDirectory()) {
            dirFile.delete();
            dirFile.mkdir();
        }
        // The .nomedia file is the Android marker that keeps the media scanner from indexing the
        // sticker files in this folder.
        File noMedia = new File(rootPath + File.separator + NOMEDIA_FILE_NAME);
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                // A failure to create the marker is only logged, and the caller goes on to build
                // its sticker list.
                MLog.info(TAG, "Face checkPathAndNoMedia error  " + e.toString());
            }
        }
    }

}
