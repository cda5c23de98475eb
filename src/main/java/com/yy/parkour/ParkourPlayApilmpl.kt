/*
 * Keeps the state of one parkour session and hands it to the UI through RxBus events. initTrack
 * turns the feature on and builds the InitModel; downOfRes then makes sure the effect package for
 * a URL is on disk and posts that model, so initTrack must run first or a null model is posted.
 * During play, updateAnchorHead and updateTrackInfo post fresh models. updateTrackInfo uses the
 * user list from setCurUserInfo and the gift flags stored per game id. parkoutFinish clears most
 * session state and posts a finish event.
 */
package com.yy.parkour

import android.text.TextUtils
import com.example.configcenter.Publess
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.OkHttpUtils
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.MD5Utils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.garvato.event.parkour.ParkourFinishEvent
import com.garvato.liveapi.parkour.AnchorHeadModel
import com.garvato.liveapi.parkour.IParkourPlayApi
import com.garvato.liveapi.parkour.InitModel
import com.garvato.liveapi.parkour.ParkourModel
import com.garvato.liveapi.parkour.ParkourTrackEvent
import com.garvato.liveapi.parkour.ParkourUnitData
import com.garvato.liveapi.parkour.ParkourVideoRect
import com.garvato.liveapi.parkour.UsersMovingData
import java.io.File

class ParkourPlayApilmpl : IParkourPlayApi() {
    /**
     * initTrack builds a new one on each call and parkoutFinish clears it; it is the object posted
     * once the effect resources are ready.
     */
    private var initModel: InitModel? = null
    private var anchorHeadModel: AnchorHeadModel? = null
    /**
     * True from initTrack until parkoutFinish; isEnable reads it.
     */
    private var parkourEnabled = false
    /**
     * Set as soon as downOfRes runs, whether or not the download later succeeds.
     */
    private var effectFilePath: String? = null
    private var currentUserTrackNumber = 0
    /**
     * One map per audience member, read through its "uid" key; the list order gives each member's
     * track.
     */
    private var curUserInfo: ArrayList<MutableMap<String, String>>? = null
    private val subVideoRects = ArrayList<ParkourVideoRect>()
    /**
     * Gift flags keyed by game id; parkoutFinish empties it but keeps gameId.
     */
    private val hasSendGiftMap = HashMap<String, Boolean>()
    private var gameId: String? = null
    override fun isEnable(): Boolean {
        MLog.info(logTag, "#isEnable isParkourEnable:$parkourEnabled")
        return parkourEnabled
    }

    override fun setParkourTrackVisiable(isVisable: Boolean) {
        MLog.info(logTag, "#setParkourTrackVisiable isVisable = $isVisable")
        val event = ParkourTrackEvent()
        event.isTrackVisiable = isVisable
        RxBus.getDefault().post(event)
    }

    override fun initTrack(initData: UsersMovingData?, currentUserTrackNumber: Int, trackLength: Int) {
        MLog.info(logTag, "#initTrack initData:" + initData.toString() + "currentUserTrackNumber:" + currentUserTrackNumber + " trackLength:" + trackLength)
        this.currentUserTrackNumber = currentUserTrackNumber
        parkourEnabled = true
        initModel = InitModel()
        initModel!!.currentUserTrackNumber = currentUserTrackNumber
        // A zero or negative length keeps the InitModel default.
        if (trackLength > 0) {
            initModel!!.trackLength = trackLength
        }
        initModel!!.usersDefaultData = initData
    }

    override fun downOfRes(ofUrl: String?) {
        MLog.info(logTag, "#downOfRes ofUrl : $ofUrl")
        // Each URL gets its own folder named by the MD5 of the URL, e.g. <root>/.parkour/<md5>/,
        // and the effect file is expected inside it as effect0.ofeffect.
        val rootPath = parkourRootPath
        val urlMd5 = MD5Utils.getStringMd5(ofUrl)
        val pathStr = "$rootPath$urlMd5/"
        effectFilePath = pathStr + "effect0.ofeffect"
        MLog.infoTagged(logTag, "#downOfRes pathStr = %s", pathStr)
        // The folder is the cache key: if it exists, nothing is downloaded and the model is posted
        // at once.
        if (!FileUtil.isExistingDirectory(File(pathStr))) {
            val rootFile = File(rootPath)
            // mkdir creates only the last level, so this needs the app root dir to exist already.
            if (!rootFile.exists()) {
                rootFile.mkdir()
            }
            // Failure and error only log, so on those paths no initModel is posted.
            OkHttpUtils.getInstance().setDownLoadListener(object : OkHttpUtils.DownLoadListener {
                override fun onDownloadFailed() {
                    MLog.info(logTag, "#downOfRes onFailure")
                }

                override fun onSuccess() {
                    MLog.info(logTag, "#downOfRes onSuccess")
                    RxBus.getDefault().post(initModel)
                }

                override fun onDownloadError(e: Exception?) {
                    MLog.info(logTag, "#downOfRes onError ex : $e")
                }
            })
            // The archive is saved in the root folder as <md5>.zip, next to the folder checked
            // above.
            OkHttpUtils.getInstance().downloadFile(ofUrl, rootPath, "$urlMd5.zip", true)
        } else {
            // 已经存在解压后的config文件，无需下载
            MLog.infoTagged(logTag, "#downOfRes pathStr = %s exists", pathStr)
            RxBus.getDefault().post(initModel)
        }
    }

    private val parkourRootPath: String
        get() {
            val config = BasicConfig.getInstance()
            // Rebuilt on each read from the app root dir, e.g. <rootDir>/.parkour/.
            return config.rootDir.toString() + File.separator + ".parkour" + File.separator
        }

    override fun getEffectFilePath(): String? {
        MLog.info(logTag, "#getEffectFilePath mEffectFilePath:$effectFilePath")
        return effectFilePath
    }

    override fun getInitModel(): InitModel? {
        return initModel
    }

    override fun getAnchorHeadModel(): AnchorHeadModel? {
        return anchorHeadModel
    }

    override fun getCurrentUserTrackNumber(): Int {
        return currentUserTrackNumber
    }

    override fun setCurUserInfo(userInfo: ArrayList<MutableMap<String, String>>?) {
        curUserInfo = userInfo
    }

    override fun updateAnchorHead(path: String?, userNumber: Int) {
        MLog.info(logTag, "#updateAnchorHead path:" + path + ", userNumber:" + userNumber)
        // A null path leaves the previous anchorHeadModel in place and posts nothing.
        if (path == null) {
            return
        }
        anchorHeadModel = AnchorHeadModel()
        val usersImage = AnchorHeadModel.UsersImage()
        usersImage.path = path
        usersImage.userNumber = userNumber
        if (anchorHeadModel != null) {
            anchorHeadModel!!.userImage = usersImage
        }
        RxBus.getDefault().post(anchorHeadModel)
    }

    override fun updateTrackInfo(mUsersMovingData: UsersMovingData?) {
        val usersMovingDataStr = mUsersMovingData.toString()
        // Track numbers are 1-based; 0 means the current user has no track.
        var curAudienceTrackNumber = 0
        var totalAudienceCount = 0
        if (curUserInfo != null) {
            totalAudienceCount = curUserInfo!!.size
            var index = 0
            for (userInfo in curUserInfo!!) {
                // The first entry whose uid equals the logged-in uid wins; with users [a, me, b]
                // the result is 2.
                if (StringUtils.safeParseLong(userInfo["uid"]) == LoginUtil.getCurrentUid()) {
                    curAudienceTrackNumber = index + 1
                    break
                }
                index++
            }
        }
        // A user who is not listed but has sent a gift in the current game goes on the last track,
        // e.g. 3 listed users gives track 3.
        if (isHasSendGift(gameId) && curAudienceTrackNumber == 0 && totalAudienceCount != 0) { //当前用户赠送过礼物才拔草，且curUserInfo数量不为0
            curAudienceTrackNumber = totalAudienceCount
        }
        MLog.info(logTag, "#updateTrackInfo curAudienceTrackNumber:$curAudienceTrackNumber mUsersMovingDataStr:$usersMovingDataStr")
        val model = ParkourModel()
        model.currentAudienceTrackNumber = curAudienceTrackNumber
        model.usersMovingData = mUsersMovingData
        RxBus.getDefault().post(model)
    }

    /**
     * gameId, curUserInfo, currentUserTrackNumber and the video rects survive this reset.
     */
    override fun parkoutFinish() {
        MLog.info(logTag, "#parkoutFinish")
        parkourEnabled = false
        initModel = null
        anchorHeadModel = null
        effectFilePath = null
        hasSendGiftMap.clear()
        RxBus.getDefault().post(ParkourFinishEvent())
    }

    override fun setSubVideoRect(videoRectList: List<ParkourVideoRect>?) {
        // A null list leaves it empty; the given list is copied in, so later changes to that list
        // do not show here.
        subVideoRects.clear()
        videoRectList?.let { subVideoRects.addAll(it) }
    }

    /**
     * Returns the internal list itself, so edits by callers change the stored rects.
     */
    override fun getSubVideoRect(): MutableList<ParkourVideoRect> {
        return subVideoRects
    }

    override fun setGameId(gameId: String?) {
        this.gameId = gameId
    }

    override fun setIsHasSendGift(gameId: String?, isSend: Boolean) {
        if (TextUtils.isEmpty(gameId)) {
            MLog.info(logTag, "#setIsHasSendGift gameId is empty!")
            return
        }
        hasSendGiftMap[gameId!!] = isSend
    }

    override fun isHasSendGift(gameId: String?): Boolean {
        if (TextUtils.isEmpty(gameId)) {
            MLog.info(logTag, "#isHasSendGift gameId is empty!")
            return false
        }
        // A game id that was never set reads as false.
        val isHasSendGift = if (hasSendGiftMap[gameId!!] != null) hasSendGiftMap[gameId]!! else false
        MLog.infoTagged(logTag, "#isHasSendGift gameId:%s, hasSendGift:%s", gameId, isHasSendGift)
        return isHasSendGift
    }

    override fun getAttentionRequestDelay(): Int {
        // -1 signals that the config center holds no ParkourUnitData.
        return if (data != null) {
            data!!.attentionRequestDelay
        } else {
            -1
        }
    }

    /**
     * Fetched from the config center on every access, so getAttentionRequestDelay queries it
     * twice.
     */
    private val data: ParkourUnitData?
        get() = Publess.of(ParkourUnitData::class.java).data

    companion object {
        private const val logTag = "ParkourPlayApilmpl"
    }
}
