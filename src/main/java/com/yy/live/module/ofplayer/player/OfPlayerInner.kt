/*
 * Drives one effect-filter context: it creates or reuses a context id, loads an effect from a
 * file, package or animation description, and renders that effect into textures sized by setSize.
 * Camera or AI frame data comes in through pushFrame and is held in a one-slot queue under
 * frameLock. On the draw thread, onDrawFrame takes the pending frame and copies its size, region,
 * segmentation mask and face points into AITextureParams through applyFrameData before rendering.
 * A typical order is load an effect, setSize, updateEffectId (which builds the params and sets
 * isPrepared), then pushFrame and onDrawFrame. onUnload releases only the effect, while onDestroy
 * also frees the context and the renderer.
 */
package com.yy.live.module.ofplayer.player

import android.graphics.RectF
import com.google.gson.Gson
import com.yy.live.module.ofplayer.player.aiprotocol.AIBitmapItem
import com.yy.live.module.ofplayer.player.face.NorFacePointsAdapter
import com.yy.live.module.ofplayer.player.face.OfFacePointsStgy
import com.yy.live.module.ofplayer.player.face.OfPlayerFacePointsStgy
import com.yy.live.module.ofplayer.player.face.PKFacePointsAdapter
import com.yy.live.module.ofplayer.player.face.PKRightFacePointsAdapter
import com.yy.live.module.ofplayer.player.render.AITextureParams
import com.yy.live.module.ofplayer.player.render.ITextureParams
import com.yy.live.module.ofplayer.player.render.ITextureRender
import com.yy.live.module.ofplayer.player.render.OfAITextureRender
import com.yy.mobile.delegate.OrangeFilterApiDelegate
import com.yy.mobile.disk.BaseLruHelper
import com.yy.mobile.util.log.MLog
import com.garvato.liveapi.parkour.AnchorHeadModel
import com.garvato.liveapi.parkour.InitModel
import com.garvato.liveapi.parkour.ParkourModel
import tv.athena.ofwrapper.OrangeFilter
import java.io.File

class OfPlayerInner {

    companion object{
        const val TAG = "PlayerInner"
    }

    //获取到一个newContextId变量
    private val newContextId get() = OrangeFilterApiDelegate.getInstance().createContext().let { if (it == 0x7F) 0 else it }

    //宽/高、contentId、特效ID、是否准备好、渲染器、渲染参数、是否镜像、上一次拉取的数据帧的宽/高、
    // 数据帧的字节数组、人脸检测的数据封装类、数据帧队列、数据帧队列锁
    var width = 0
        private set
    var height = 0
        private set
    var contextId = 0
        private set
    var effectId = 0
        private set
    var isPrepared = false
        private set
    var textureRender: ITextureRender = OfAITextureRender()
        private set
    var textureParams: ITextureParams? = null
        private set
    var isMirror = false
        private set
    private var lastSegWidth = 0
    private var lastSegHeight = 0
    /**
     * Is allocated at the mask size and never written, so it stays all zeros and is copied over
     * maskData to clear it before each fill.
     */
    private var segBuffer = byteArrayOf()
    private val faceStgy = OfPlayerFacePointsStgy()
    /**
     * Shared between the thread that calls pushFrame and the draw thread; every access in this
     * class goes through frameLock.
     */
    var frameQueue = mutableListOf<OfFrameData>()
    private val frameLock = Any()

    //注册检测人脸的对象
    init {
        faceStgy.register(OfFacePointsStgy.NOR, NorFacePointsAdapter::class.java)
        faceStgy.register(OfFacePointsStgy.PK, PKFacePointsAdapter::class.java)
        faceStgy.register(OfFacePointsStgy.PK_RIGHT, PKRightFacePointsAdapter::class.java)
    }

    //初始化数据
    private fun reset() {
        // contextId is left alone here, so a later load can reuse the same context.
        MLog.info(TAG, "#reset")
        this.width = 0
        this.height = 0
        this.effectId = 0
        this.isPrepared = false
        this.textureParams = null
    }

    //销毁的时候、清除资源
    fun onDestroy() {
        MLog.debug(TAG, "onDestroy")
        // Runs before the context is destroyed, because it needs the still-valid ids.
        OrangeFilterApiDelegate.getInstance().freeMessageCallbackListener(contextId, effectId)
        if (contextId > 0) {
            MLog.info(TAG, "destroyContext result:${OrangeFilterApiDelegate.getInstance().destroyContext(contextId)}")
            contextId = 0
        }
        reset()
        textureRender.finish()
        textureRender.destroy()
    }

    //绘制流程、渲染参数、数据帧队列中的元素、准备好
    fun onDrawFrame(): Int {
        // Returns the renderer's result when all three conditions hold, otherwise -2. The output
        // size is copied into the params on every frame, so a later setSize takes effect without
        // rebuilding them.
        return if (isPrepared && contextId > 0 && effectId > 0) {
            (textureParams as? AITextureParams)?.also {
                it.outputWidth = width
                it.outputHeight = height
            }
            synchronized(frameLock) {
                if (frameQueue.isNotEmpty())
                    // At most one queued frame is applied per draw. With no new frame, the params
                    // keep the values from the previous frame.
                    applyFrameData(frameQueue.removeAt(0))
            }
            textureRender.render(textureParams!!)
        } else {
            MLog.info(TAG, "onDrawFrame not ready, isPrepared:$isPrepared, mcontextId:$contextId, mEffectId:$effectId")
            -2
        }
    }

    //宽/高、特效ID清空、创建context ID、关闭镜像
    fun createContext() {
        width = 0
        height = 0
        effectId = 0
        textureParams = null
        // An existing context is kept; only the size, the effect id and the params are cleared.
        if (contextId == 0) {
            contextId = newContextId
        }
        MLog.info(TAG, "create context:$contextId")
        isMirror(false)
    }

    //清空数据、初始化数据、清空关联的资源
    fun onUnload() {
        MLog.debug(TAG, "onUnload effectId:$effectId")
        // The context stays alive, so the next load on this player can reuse it.
        if (effectId > 0 && contextId > 0) {
            OrangeFilterApiDelegate.getInstance().freeMessageCallbackListener(contextId, effectId)
            MLog.info(TAG, "destroyEffect result:${OrangeFilterApiDelegate.getInstance().destroyEffect(contextId, effectId)}")
        }
        reset()
        textureRender.finish()
    }

    //是否镜像
    fun isMirror(mirror: Boolean){
        // 镜像
        isMirror = mirror
        // context有效
        if (contextId > 0) {
            // 设置镜像配置
            OrangeFilterApiDelegate.getInstance().setConfigBool(contextId, 3, isMirror)
        }
        //否则 打印异常
        else {
            MLog.info(TAG,"invalid contextID!")
        }
    }

    //向特效发送消息
    fun sendMessage(msg:String){
        if (effectId <= 0 || contextId <= 0) {
            return
        }
        OrangeFilterApiDelegate.getInstance().sendMessage(contextId, effectId, msg)
    }

    //将数据帧中的尺寸、区域、分割数据和人脸数据写入渲染参数
    private fun applyFrameData(data: OfFrameData?) {
        (textureParams as? AITextureParams)?.apply {
            // Every field is cleared first, so any early return below leaves params that show no
            // source, no mask and no face data. Only scale and rotation survive such a return.
            sourceWidth = 0
            sourceHeight = 0
            regionRect.set(RectF(0f, 0f, 0f, 0f))
            maskWidth = 0
            maskHeight = 0
            subRegionRect.set(RectF(0f, 0f, 0f, 0f))
            faceDataReady = false
            val scale = data?.zoom ?: 1.0f
            val rotate = data?.angle ?: 0f
            this.scale = scale
            this.rotation = rotate
            if (data?.protocol == null || data.protocol?.isValid() == false) {
                return@apply
            }
            val protocol = data.protocol
            val ver = protocol?.getHeader()?.version?.toInt() ?: 0
            // Frames whose header version differs from OfConfig.mMode are ignored apart from scale
            // and rotation.
            if (ver != OfConfig.mMode) {
                return@apply
            }
            val width = protocol?.getHeader()?.videoSize?.width?.toInt() ?: 0
            val height = protocol?.getHeader()?.videoSize?.height?.toInt() ?: 0
            if (width <= 0 || height <= 0) {
                return@apply
            }
            sourceWidth = width
            sourceHeight = height
            regionRect.set(data.rect)
            //segmentation
            maskWidth = 0
            maskHeight = 0
            protocol?.getBitmapItem()?.let {
                val segWidth = it.vWidth.toInt()
                val segHeight = it.vHeight.toInt()
                if (it.isValid && segWidth > 0 && segHeight > 0) {
                    maskWidth = segWidth
                    maskHeight = segHeight
                    val offsetX = it.offsetPoint.x.toFloat()
                    val offsetY = it.offsetPoint.y.toFloat()
                    subRegionRect.set(offsetX, offsetY, offsetX + it.clipSize.x.toFloat(), offsetY + it.clipSize.y.toFloat())
                    // The mask buffers are reallocated only when the segmentation size changes,
                    // for example from 128x96 to 160x120. Otherwise the same arrays are reused
                    // from frame to frame.
                    val isSizeChanged = !(lastSegWidth == segWidth && lastSegHeight == segHeight)
                    lastSegWidth = segWidth
                    lastSegHeight = segHeight
                    val bufSize = segWidth * segHeight
                    if (this.maskData == null || isSizeChanged) {
                        this.maskData = ByteArray(bufSize)
                        segBuffer = ByteArray(bufSize)
                    }
                    this.maskData?.apply {
                        // Clears the mask to zero before fillBitmapMask marks the covered bytes.
                        // If filling throws, the mask is cleared again, so no partly filled mask
                        // is kept.
                        System.arraycopy(segBuffer, 0, this, 0, size)
                        try {
                            fillBitmapMask(it, this)
                        } catch (e: Exception) {
                            System.arraycopy(segBuffer, 0, this, 0, size)
                            MLog.error(TAG, "onCreateSegBitmapBuffer error:$e")
                        }
                    }
                }
            }
            //face
            faceDataReady = false
            protocol?.getFaceItem()?.let {
                if (it.isValid) {
                    // The adapter is chosen by the frame's facePointsStgy key from the three
                    // registered in init. With an unknown key, getAdapter gives null and
                    // faceDataReady stays false.
                    val adapter = faceStgy.getAdapter(data.facePointsStgy)
                    val result = adapter?.fetchPoints(this, it.indexsTable, it.points, landmarks) ?: false
                    faceDataReady = result
                }
            }
        }
    }

    //重新设置宽高，调用纹理渲染对象，重新创建一个
    fun setSize(width: Int, height: Int) {
        // Frames queued for the old size are dropped before the textures are recreated.
        synchronized(frameLock) { frameQueue.clear() }
        this.width = width
        this.height = height
        textureRender.createTextures(width, height)
    }

    //对对象加锁、  如果有元素，则删除首个元素并插入到元素
    fun pushFrame(data: OfFrameData) {
        // Frames pushed before a context exists are discarded.
        if (contextId <= 0) {
            return
        }
        synchronized(frameLock) {
            if (frameQueue.isNotEmpty()) {
                // Together with the insert at index 0, this keeps the queue at no more than one
                // frame when filled only through this method. A newer frame replaces one that has
                // not been drawn yet.
                frameQueue.removeAt(0)
            }
            frameQueue.add(0, data)
        }
    }


    //加载svga特效
    fun loadSvgaEffect(effectFilePath: String, svgaFilePath: String, resDir: String, pngCount: Int, randomSeed: String? = "", extra:String? = ""):Int {
        if (contextId == 0) {
            contextId = newContextId
            isMirror(false)
        }
        if (contextId <= 0) {
            return 0
        }
        // The new id is kept in a local and returned, not stored in the effectId property. Callers
        // pass it to updateEffectId before drawing or using sendMessage.
        val effectId = OrangeFilterApiDelegate.getInstance()
                .createEffectFromFile(contextId, effectFilePath, File(effectFilePath).parent)
        // The JSON is built by string templates, so the values are inserted without escaping. A
        // null randomSeed ends up as the text null inside quotes.
        var msg = "{\"type\":0,\"svgaFilePath\":\"$svgaFilePath\",\"resDir\":\"$resDir\",\"pngCount\":$pngCount, \"of_random_seed\":\"$randomSeed\"}"
        MLog.info(TAG, "create effectId:$effectId, result:${OrangeFilterApiDelegate.getInstance().sendMessage(contextId, effectId, msg)}")
        // A non-empty extra string is sent as a second message to the same effect.
        if (extra?.isNotEmpty() == true) {
            MLog.info(TAG, "extResult: ${OrangeFilterApiDelegate.getInstance().sendMessage(contextId,effectId,extra)}")
        }
        return effectId
    }


    //加载特效，需要传递特效文件路径、效果目录名称
    fun loadEffect(effectFilePath: String, effectDir: String):Int {
        // context id赋值
        if (contextId == 0) {
            contextId = newContextId
            // 关闭镜像
            isMirror(false)
        }
        // context id有效性判断
        if (contextId <= 0) {
            return 0
        }
        // effectId
        effectId = OrangeFilterApiDelegate.getInstance().createEffectFromFile(contextId, effectFilePath, effectDir)
        MLog.debug(TAG, "onLoad effectFilePath:" + effectFilePath + ", effectDir:" + effectDir + "contextId:" + contextId + ", isMirror:" + isMirror + ", effectId:" + effectId)
        // Registers the effect directory with the gift LRU cache under this tag.
        BaseLruHelper.putGiftLru(effectDir, TAG)
        MLog.debug("IDiskLruCore", "ofplayer lru " + " effectDir")
        return effectId
    }

    //加载关联魔法特效的本地压缩包路径
    fun loadZipEffect(zipPath:String) :Int{
        // context id赋值
        if (contextId == 0) {
            contextId = newContextId
            // 关闭镜像
            isMirror(false)
        }
        // context id有效性判断
        if (contextId <= 0) {
            return 0
        }
        // 魔法特效ID
        effectId = OrangeFilterApiDelegate.getInstance().createEffectFromPackage(contextId, zipPath, "", "")
        // Empty strings are passed as the last two arguments of the package loader.
        MLog.debug(TAG, "onLoad zip:" + zipPath + ", contextId:" + contextId + ", isMirror:" + isMirror + ", effectId:" + effectId)
        BaseLruHelper.putGiftLru(zipPath, TAG)
        MLog.debug("IDiskLruCore", "ofplayer lru " + "zip file")
        return effectId
    }

    //添加一个回调函数
    fun setMessageCallback(block: (Int, String) -> String){
        // Uses the current contextId and effectId, so an effect must already be loaded. Any
        // listener already set for that pair is released before the new one is registered.
        OrangeFilterApiDelegate.getInstance().freeMessageCallbackListener(contextId, effectId)
        val setOfMessageCallbackResult = OrangeFilterApiDelegate.getInstance().setMessageCallbackListener(contextId, effectId, object : OrangeFilter.MessageCallbackListener {
            override fun onMessageCallback(code: Int, message: String): String {
                return block(code,message)
            }
        })
        MLog.info("PlayerInner", "setOfMessageCallback result =$setOfMessageCallbackResult contextId =$contextId effectId = $effectId")
    }

    //加载特效并发送初始化模型
    fun loadEffectWithInit(effectFilePath: String, initModel: InitModel): Int {
        // context id赋值
        if (contextId == 0) {
            contextId = newContextId
            isMirror(false)
        }

        if (contextId <= 0) {
            return 0
        }

        // 创建特效
        effectId = OrangeFilterApiDelegate.getInstance()
            .createEffectFromFile(contextId, effectFilePath ,File(effectFilePath).parent)
        // 初始化模型 --- Json 格式
        val msg = Gson().toJson(initModel)
        // 调用接口
        val result = OrangeFilterApiDelegate.getInstance().sendMessage(contextId, effectId, msg)
        MLog.info(TAG, "#onLoad create effectId:$effectId, result:$result, msg:$msg")
        // 将特效目录加入LRU缓存
        BaseLruHelper.putGiftLru(File(effectFilePath).parent, TAG)
        MLog.debug("IDiskLruCore", "ofplayer lru " + " effectDir2")
        return effectId
    }

    //将跑酷信息发送给特效
    fun updateParkourInfo(parkourModel: ParkourModel) {
        // The model is serialized before the check, and nothing is sent while effectId is 0.
        val msg = Gson().toJson(parkourModel)
        if (effectId == 0) {
            return
        }
        val result = OrangeFilterApiDelegate.getInstance().sendMessage(contextId, effectId, msg)
        MLog.info("PlayerInner", "#updateParkourInfo: result:$result msg:$msg")
    }
    //将主播头像数据发送给特效
    fun updateAnchorHead(mAnchorHeadModel: AnchorHeadModel) {
        // Follows the same pattern as updateParkourInfo, sending the JSON form of the head model.
        val msg = Gson().toJson(mAnchorHeadModel)
        if (effectId == 0) {
            return
        }
        val result = OrangeFilterApiDelegate.getInstance().sendMessage(contextId, effectId, msg)
        MLog.info("PlayerInner", "#updateAnchorHead: result:$result msg:$msg")
    }

    //设置特效ID并生成渲染参数
    fun updateEffectId(effectId: Int) {
        // 更新特效ID
        this.effectId = effectId
        // 重置 是否加载特效的值
        isPrepared = false
        // 查询特效需要的帧数据类型
        if (contextId > 0 && effectId > 0) {
            val requiredData = OrangeFilterApiDelegate.getInstance().getRequiredFrameData(contextId, intArrayOf(effectId))
            // Each flag tests one bit of the required-data mask. For example, a mask of 0x21 gives
            // face tracking and segmentation but not device position.
            val isFaceTrack = requiredData and 1 == 1
            val isSegmentation = requiredData and 0x20 == 0x20
            val isDevicePosition = requiredData and 2 == 2

            // 创建AI纹理参数
            val textureParams = AITextureParams(contextId, effectId).apply {
                outputWidth = this@OfPlayerInner.width
                outputHeight = this@OfPlayerInner.height
                faceTracked = isFaceTrack
                segmentReady = isSegmentation
                // Frame data is marked as needed when any one of the three bits is set.
                frameDataReady = isFaceTrack || isSegmentation || isDevicePosition
            }

            this.textureParams = textureParams
            isPrepared = true
        }
    }

    /**
     * Sets to 0xFF each mask byte covered by the run lists in item.rows. It writes only the
     * covered bytes, so the caller clears the mask first.
     */
    private fun fillBitmapMask(item: AIBitmapItem, mask: ByteArray) {
        val headByte = item.headByte.toInt()
        val isHorizontal: Boolean
        val width: Int
        val height: Int
        // When the header byte shifted right by 7 equals 1, the bitmap is treated as horizontal,
        // and vWidth and vHeight swap roles.
        val orientation = headByte.ushr(7)
        if (orientation == 0x01) {
            // 横屏
            isHorizontal = true
            width = item.vHeight.toInt()
            height = item.vWidth.toInt()
        } else {
            // 竖屏
            isHorizontal = false
            width = item.vWidth.toInt()
            height = item.vHeight.toInt()
        }
        for ((index, row) in item.rows.withIndex()) {
            if (isHorizontal) {
                // In horizontal mode, vals holds start/end pairs for the row at index. Each j from
                // start up to end, and below width, marks offset index + j*height. For example,
                // with height 4, index 1 and pair (2,4), offsets 9 and 13 are marked.
                var leftSize = row.vals.size
                var valIterator = row.vals.iterator()
                while (leftSize >= 2) {
                    val start = valIterator.next().toInt()
                    leftSize--
                    val end = valIterator.next().toInt()
                    leftSize--
                    var j = start
                    while (j < end && j < width) {
                        val offset = index + j * 1 * height
                        if (offset < mask.size) {
                            mask[offset] = 0xFF.toByte()
                        }
                        j += 1
                    }
                }
                // A leftover single value opens a run that goes to the last column, width - 1.
                if (leftSize == 1) {
                    val end = valIterator.next().toInt()
                    var j = end
                    val max = width - 1
                    while (j <= max && j < width) {
                        val offset = index + j * 1 * height
                        if (offset < mask.size) {
                            mask[offset] = 0xFF.toByte()
                        }
                        j += 1
                    }
                }
            } else {
                val segs = row.segs
                for (seg in segs) {
                    // In vertical mode, each segment marks from vWidth*index + x for y - x + 1
                    // bytes. For example, vWidth 10, row 2 and segment (3,6) mark bytes 23 through
                    // 26.
                    val startX = item.vWidth.toInt() * index + seg.x.toInt()
                    val diff = seg.y.toInt() - seg.x.toInt()
                    if (diff > 0) {
                        var len = diff
                        // The length is capped so the last marked byte is at most mask.size - 1.
                        if (diff > mask.size - startX - 1) {
                            len = mask.size - startX - 1
                        }
                        for (j in startX..(startX + len)) {
                            mask[j] = 0xFF.toByte()
                        }
                    }
                }
            }
        }
    }
}
