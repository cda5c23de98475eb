/*
 * Caches and fetches per-user dressup entries (enter show, head, info card and bubble), resolving
 * each entry's change id to a value through a config map that is saved in preferences and reloaded
 * from the server. Single lookups read a per-type in-memory map and otherwise send a
 * QueryDressUpReq. Batch lookups emit the cached uids at once and merge in one
 * BatchQueryDressUpReq for the rest. One shared five-minute timer decides when a lookup skips the
 * cache and also reloads the config. Logout or kick-off clears the caches, and a bubble-change
 * broadcast patches cached head and bubble entries in place.
 */
package com.garvato.core.vip

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.core.vip.DressupProtocol
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ICoreManagerBase
import com.garvato.core.vip.dressup.Dressup
import com.garvato.core.vip.dressup.DressupCore
import com.garvato.core.vip.dressup.DressupInfo
import com.garvato.core.vip.dressup.DressupType
import com.garvato.core.vip.dressup.TypeKey
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

class DressupImpl : AbstractBaseCore(), DressupCore {

    companion object {
        const val TAG = "DressupImpl"
        const val DRESSUP_VERSION_KEY = "dressup_versoin"
        const val CONFIG_KEY = "dressup_config"
        /**
         * Expiry window in milliseconds (300000 ms, five minutes) for shouldRefreshCache. It is
         * shared by every lookup type and every uid.
         */
        const val CACHE_EXPIRE_MS = 300000
    }

    /**
     * Starts at 0, so the first shouldRefreshCache call after construction always reports expiry.
     */
    private var lastUpdateTime = 0L

    private var eventBinder: EventBinder<DressupImpl>? = null
    /**
     * Sent with every config load request and replaced by the version in each load response, which
     * is also persisted.
     */
    private var dressupVersion: String = "0"
    /**
     * Config keyed by "<type>_<changeId>", each entry mapping a type-key string to a value. It is
     * replaced as a whole, never merged.
     */
    private var dressupConfig: Map<String, Map<String, String>>
    private var dressupInfoMap: MutableMap<Uint32, DressupInfo>
    private var headMap: MutableMap<Long, Dressup>
    private var bubbleMap: ConcurrentHashMap<Long, Dressup>
    /**
     * Records which TypeKey each cached bubble was resolved with. A bubble cache hit requires this
     * to match the requested key.
     */
    private val bubbleTypeKeyMap = ConcurrentHashMap<Long, String>()
    private var enterShowMap: MutableMap<Long, Dressup>
    private var infoCardMap: MutableMap<Long, Dressup>

    /**
     * Protocols are registered before any request can be sent, and every map exists before
     * onEventBind and readConfig run. readConfig may then replace the empty config with the saved
     * one.
     */
    init {
        DressupProtocol.registerProtos()
        dressupVersion = CommonPref.getInstance().getString(DRESSUP_VERSION_KEY, "0")
        dressupConfig = mutableMapOf()
        dressupInfoMap = mutableMapOf()
        headMap = mutableMapOf()
        bubbleMap = ConcurrentHashMap()
        enterShowMap = mutableMapOf()
        infoCardMap = mutableMapOf()
        onEventBind()
        readConfig()
        ICoreManagerBase.getEntCore().registerBroadcast(VipProtocol.PVipBubbleChangeNotify::class.java)
                .subscribe(Consumer { rsp ->
                    MLog.info(TAG, "rsp:$rsp")
                    // A notify that carries both entries updates both the head and the bubble
                    // entry. Only users already in the cache are updated, and the cached Dressup's
                    // map is changed in place.
                    if (rsp.priChange.containsKey(VipProtocol.typeThree)) {
                        if (headMap.containsKey(rsp.uid.toLong())) {
                            val key = "${DressupType.HEAD.type}_${rsp.priChange[VipProtocol.typeThree]}"
                            (headMap[rsp.uid.toLong()]?.infoMap as? MutableMap<Long, String>)?.put(rsp.uid.toLong(), lookupValue(key, TypeKey.REAL.type))
                        }
                    }
                    if (rsp.priChange.containsKey(VipProtocol.typeTwo) && bubbleMap.containsKey(rsp.uid.toLong())) {
                        val key = "${DressupType.BUBBLE.type}_${rsp.priChange[VipProtocol.typeTwo]}"
                        (bubbleMap[rsp.uid.toLong()]?.infoMap as? MutableMap<Long, String>)?.put(rsp.uid.toLong(), lookupValue(key, TypeKey.OUTGOING.type))
                        // The key is set to OUTGOING whatever key the entry was first fetched
                        // with. A later getDressupByType with a different key therefore misses the
                        // cache and queries again.
                        bubbleTypeKeyMap[rsp.uid.toLong()] = TypeKey.OUTGOING.type
                    }
                }, Consumer<Throwable> { MLog.error(TAG, "$it") })
    }

    /**
     * Tests expiry and, if expired, restarts the timer in the same call. Only the first caller
     * after expiry gets true. For example, with lastUpdateTime at 1000, a call at 301001 returns
     * true and stores 301001, and a call at 301500 returns false.
     */
    private fun shouldRefreshCache(): Boolean {
        if (System.currentTimeMillis() - lastUpdateTime > CACHE_EXPIRE_MS) {
            lastUpdateTime = System.currentTimeMillis()
            return true
        }

        return false
    }

    /**
     * Loads the saved config JSON. A missing string leaves the current config. Gson may return
     * null, which isNullOrEmpty also catches. A parse exception is only logged and keeps the
     * previous config.
     */
    private fun readConfig() {
        try {
            val configStr = CommonPref.getInstance().getString(CONFIG_KEY)
            if (configStr != null) {
                dressupConfig = Gson().fromJson(configStr, object : TypeToken<MutableMap<String, MutableMap<String, String>>>() {}.type)
            }
            MLog.info(TAG, "readConfig$dressupConfig")
            if (dressupConfig.isNullOrEmpty()) {
                // With no usable config, the in-memory version drops to "0", so the next load
                // request does not claim to hold a config version.
                dressupVersion = "0"
                CommonPref.getInstance().putString(DRESSUP_VERSION_KEY, "")
            }
        } catch (e: Exception) {
            MLog.error(TAG, "$e")
        }
    }

    private fun writeConfig() {
        CommonPref.getInstance().putString(CONFIG_KEY, Gson().toJson(dressupConfig))
        MLog.info(TAG, "writeConfig$dressupConfig")
    }

    // 动态配置下载
    private fun requestDressUpMgrLoad(uid: Long): Single<Map<String, Map<String, String>>> {
        MLog.info(TAG, "internalDressUpMgrLoadReq")
        // The request is sent only when the Single is subscribed, and again for each subscription.
        return Single.create { emitter ->
            val req = DressupProtocol.DressUpMgrLoadReq()
            // The uid is sent in the request's result field.
            req.result = Uint32(uid)
            req.version = dressupVersion
            sendEntRequest(DressupProtocol.DressUpMgrLoadRsp::class.java, req)
                    .subscribe(Consumer { rsp ->
                        MLog.info(TAG, "onDressUpMgrLoadRspSuccess:$rsp")
                        // The new version is saved before configs are emitted. It is saved even
                        // when the configs turn out empty and clearDressup keeps the old ones.
                        dressupVersion = rsp.version
                        CommonPref.getInstance().putString(DRESSUP_VERSION_KEY, dressupVersion)
                        emitter.onSuccess(rsp.configs)
                    }, Consumer<Throwable> { emitter.onError(it) })
        }
    }

    // ENTERSHOW
    // 单次查询
    private fun requestEnterShow(uid: Long): Single<Dressup> {
        // The response's typeId serves as the change id for the config key, and its extend map
        // becomes the Dressup's second argument. Each success overwrites the uid's cache entry.
        return Single.create<Pair<Uint32, Map<String, String>>> { emitter ->
            val req = DressupProtocol.QueryDressUpReq()
            req.userId = Uint32(uid)
            req.typeId = Uint32(DressupType.ENTERSHOW.type)
            sendEntRequest(DressupProtocol.QueryDressUpRsp::class.java, req)
                    .subscribe(Consumer { rsp -> emitter.onSuccess(Pair(rsp.typeId, rsp.extend)) },
                            Consumer<Throwable> { emitter.onError(it) })
        }.map {
            val userMap = mutableMapOf<Long, String>()
            val key = "${DressupType.ENTERSHOW.type}_${it.first}"
            // The value is resolved with whatever config is held when the response arrives.
            userMap[uid] = lookupValue(key, TypeKey.REAL.type)
            val dressUpInfo = Dressup(userMap, it.second)
            enterShowMap[uid] = dressUpInfo
            dressUpInfo
        }
    }

    // HEAD 头像
    // 单次查询
    private fun requestHead(uid: Long): Single<Dressup> {
        MLog.info(TAG, "internalQueryHeadReq")
        return Single.create<Pair<Uint32, Map<String, String>>> { emitter ->
            val req = DressupProtocol.QueryDressUpReq()
            req.userId = Uint32(uid)
            req.typeId = Uint32(DressupType.HEAD.type)
            sendEntRequest(DressupProtocol.QueryDressUpRsp::class.java, req)
                    .subscribe(Consumer { rsp -> emitter.onSuccess(Pair(rsp.typeId, rsp.extend)) },
                            Consumer<Throwable> { emitter.onError(it) })
        }.map {
            val userMap = mutableMapOf<Long, String>()
            val key = "${DressupType.HEAD.type}_${it.first}"
            userMap[uid] = lookupValue(key, TypeKey.REAL.type)
            val dressUpInfo = Dressup(userMap, it.second)
            headMap[uid] = dressUpInfo
            dressUpInfo
        }
    }

    // INFOCARD 资料卡
    // 单次查询
    private fun requestInfoCard(uid: Long): Single<Dressup> {
        MLog.info(TAG, "internalQueryInfoCardReq")
        return Single.create<Pair<Uint32, Map<String, String>>> { emitter ->
            val req = DressupProtocol.QueryDressUpReq()
            req.userId = Uint32(uid)
            req.typeId = Uint32(DressupType.INFOCARD.type)
            sendEntRequest(DressupProtocol.QueryDressUpRsp::class.java, req)
                    .subscribe(Consumer { rsp -> emitter.onSuccess(Pair(rsp.typeId, rsp.extend)) },
                            Consumer<Throwable> { emitter.onError(it) })
        }.map {
            val userMap = mutableMapOf<Long, String>()
            val key = "${DressupType.INFOCARD.type}_${it.first}"
            userMap[uid] = lookupValue(key, TypeKey.REAL.type)
            val dressUpInfo = Dressup(userMap, it.second)
            // No read path here uses infoCardMap. It is only filled here and cleared on logout or
            // kick-off.
            infoCardMap.put(uid, dressUpInfo)
            dressUpInfo
        }
    }

    /**
     * Returns an empty string when the config is empty, lacks the key, or its entry lacks the type
     * key. The inner `return` exits the function directly with the entry's value.
     */
    private fun lookupValue(key: String, typeKey: String): String {
        return if (dressupConfig.isNullOrEmpty() || !dressupConfig.containsKey(key)) {
            ""
        } else {
            dressupConfig[key]?.let {
                return it.takeIf { it.containsKey(typeKey) }?.get(typeKey)?: ""
            }?: ""
        }
    }

    // 查询 ENTERSHOW
    override fun getDressupNoCache(hyUid: Long): Single<Dressup> {
        // On expiry, the config reload starts when the caller subscribes and runs alongside the
        // query. The looked-up value may therefore come from the config held before the reload
        // completes.
        return if (shouldRefreshCache()) {
            requestEnterShow(hyUid).doOnSubscribe {
                clearDressup(hyUid)
            }
        } else {
            // Within the window, a cached enter-show entry is returned without any request.
            if (enterShowMap.containsKey(hyUid) && enterShowMap[hyUid] != null) {
                Single.just(enterShowMap[hyUid])
            } else {
                requestEnterShow(hyUid)
            }
        }
    }

    /**
     * Same expiry and cache flow as getDressupNoCache, but over head entries.
     */
    override fun getDressup(hyUid: Long): Single<Dressup> {
        return if (shouldRefreshCache()) {
            MLog.info(TAG, "needUpdateDressup")
            requestHead(hyUid).doOnSubscribe {
                clearDressup(hyUid)
            }
        } else {
            if (headMap.containsKey(hyUid) && headMap[hyUid] != null) {
                MLog.info(TAG, "onQueryHeadReq in cache")
                Single.just(headMap[hyUid])
            } else {
                requestHead(hyUid)
            }
        }
    }

    // 重新下载动态配置
    override fun clearDressup(uid: Long) {
        // Fire-and-forget reload: the uid's cached entries are not removed. An empty config list
        // leaves the current config and its saved copy untouched.
        requestDressUpMgrLoad(uid)
                .subscribe(Consumer<Map<String, Map<String, String>>> {
                    if (it.isNotEmpty()) {
                        dressupConfig = it
                        writeConfig()
                    }
                }, Consumer<Throwable> { MLog.error(TAG, "$it") })
    }

    // 查询资料卡
    override fun refreshDressup(uid: Long): Single<Dressup> {
        MLog.info(TAG, "onQueryInfoCardReq")
        // Always queries the server. It never reads infoCardMap and does not consult the expiry
        // timer.
        return requestInfoCard(uid)
    }

    // HEAD 批量查询头像
    override fun getDressupMapByUids(uids: List<Long>?): Flowable<Map<Long, Dressup>> {
        // A null or empty list yields a Flowable that completes without emitting.
        if (uids.isNullOrEmpty()) return Flowable.empty()
        // Duplicates collapse here, so each uid is looked up or requested once.
        val userSet = uids.toHashSet()
        val localUidIds = mutableMapOf<Long, Dressup>()
        val uidIdList = hashSetOf<Uint32>()
        userSet.forEach { uid ->
            if (headMap.containsKey(uid)) {
                headMap[uid]?.let {
                    localUidIds[uid] = it
                }
            } else {
                uidIdList.add(Uint32(uid))
            }
        }
        return if (uidIdList.isNullOrEmpty()){
            Flowable.just(localUidIds)
        } else {
            // Emits the cached map first, possibly empty, then the batch result. Callers receive
            // two maps, not one combined map.
            Flowable.merge(Flowable.just(localUidIds), batchQueryHead(uidIdList))
        }
    }

    // BUBBLE 气泡
    // 单次查询
    private fun requestBubble(uid: Long, typekey: TypeKey) : Single<Dressup> {
        return Single.create<Pair<Uint32, Map<String, String>>> { emitter ->
            val req = DressupProtocol.QueryDressUpReq()
            req.userId = Uint32(uid)
            req.typeId = Uint32(DressupType.BUBBLE.type)
            sendEntRequest(DressupProtocol.QueryDressUpRsp::class.java, req)
                    .subscribe(Consumer { rsp -> emitter.onSuccess(Pair(rsp.typeId, rsp.extend)) },
                            Consumer<Throwable> { emitter.onError(it) })
        }.map {
            val userMap = mutableMapOf<Long, String>()
            val key = "${DressupType.BUBBLE.type}_${it.first}"
            MLog.info(TAG, "onQueryBubbleRsp key = $key")
            // Unlike the other single queries, the value is resolved with the caller's type key,
            // which is recorded alongside the entry.
            userMap[uid] = lookupValue(key, typekey.type)
            val dressUpInfo = Dressup(userMap, it.second)
            bubbleMap[uid] = dressUpInfo
            bubbleTypeKeyMap[uid] = typekey.type
            dressUpInfo
        }
    }

    // HEAD 批量查询头像
    private fun batchQueryHead(uids: HashSet<Uint32>): Flowable<Map<Long, Dressup>> {
        MLog.info(TAG, "internalBatchQueryHeadReq")
        return createBatchQueryReq2(uids, DressupType.HEAD)
                .map<Map<Long, Dressup>> {
                    // The same userMap instance is passed to every Dressup built in this pass.
                    val userMap = mutableMapOf<Long, String>()
                    val dressupMap = mutableMapOf<Long, Dressup>()
                    uids.forEach { uid ->
                        if (it.first.containsKey(uid)) {
                            val key = "${DressupType.HEAD.type}_${it.first[uid]}"
                            userMap[uid.toLong()] = lookupValue(key, TypeKey.REAL.type)
                        } else {
                            // A uid missing from the response's dressUpMap is still cached, with
                            // an empty value.
                            userMap[uid.toLong()] = ""
                        }
                        val dressup = Dressup(userMap, it.second)
                        dressupMap[uid.toLong()] = dressup
                        headMap[uid.toLong()] = dressup
                    }
                    dressupMap
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // 单次查询
    override fun getDressupByType(uid: Long, typekey: TypeKey): Single<Dressup> {
        // Unlike the head lookups, a bubble hit also needs the cached type key to match the
        // requested one.
        MLog.info(TAG, "onQueryBubbleReq uid = $uid, mBubbleMap = $bubbleMap")
        return if (shouldRefreshCache()) {
            MLog.info(TAG, "onQueryBubbleReq needUpdateDressup")
            requestBubble(uid, typekey).doOnSubscribe {
                clearDressup(uid)
            }
        } else {
            // A Dressup() placeholder put in by getDressupMap while its batch is pending counts as
            // cached here too when its type key matches.
            if (bubbleMap.containsKey(uid) && bubbleMap[uid] != null && bubbleTypeKeyMap[uid] == typekey.type) {
                MLog.info(TAG, "onQueryBubbleReq in cache")
                Single.just(bubbleMap[uid])
            } else {
                requestBubble(uid, typekey)
            }
        }
    }

    // 批量查询
    override fun getDressupMap(uids: List<Long>?, typekey: TypeKey): Flowable<Map<Long, Dressup>> {
        if (uids.isNullOrEmpty()) return Flowable.empty()
        val userSet = uids.toHashSet()
        val localUids = mutableMapOf<Long, Dressup>()
        val uidList = hashSetOf<Uint32>()
        userSet.forEach { uid ->
            if (bubbleMap.containsKey(uid) && bubbleTypeKeyMap[uid] == typekey.type) {
                localUids[uid] = bubbleMap[uid]!!
            } else {
                uidList.add(Uint32(uid))
                // Marks the uid as pending with an empty Dressup. A second call with the same type
                // key before the batch returns gets this placeholder in its local map instead of a
                // new request.
                bubbleMap[uid] = Dressup()
                bubbleTypeKeyMap[uid] = typekey.type
            }
        }

        return if (uidList.isNullOrEmpty()) {
            Flowable.just(localUids)
        } else {
            Flowable.merge(Flowable.just(localUids), batchQueryBubble(uidList, typekey))
        }
    }

    // BUBBLE 批量查询气泡
    private fun batchQueryBubble(uids: HashSet<Uint32>, typekey: TypeKey) : Flowable<Map<Long, Dressup>> {
        MLog.info(TAG, "internalBatchQueryBubbleReq")
        return createBatchQueryReq2(uids, DressupType.BUBBLE)
                .map<Map<Long, Dressup>> {
                    val userMap = mutableMapOf<Long, String>()
                    val dressupMap = mutableMapOf<Long, Dressup>()
                    uids.forEach { uid ->
                        if (it.first.containsKey(uid)) {
                            val key = "${DressupType.BUBBLE.type}_${it.first[uid]}"
                            userMap[uid.toLong()] = lookupValue(key, typekey.type)
                        } else {
                            userMap[uid.toLong()] = ""
                        }
                        val dressup = Dressup(userMap, it.second)
                        dressupMap[uid.toLong()] = dressup
                        bubbleMap[uid.toLong()] = dressup
                        bubbleTypeKeyMap[uid.toLong()] = typekey.type
                    }
                    dressupMap
                }
                .doOnError { uids.forEach { uid -> bubbleMap.remove(uid.toLong()) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Wraps one batch request. Only onNext for the response and onError for a failure are
     * signalled, and BUFFER holds the item if downstream is not yet requesting.
     */
    private fun createBatchQueryReq2(uids: HashSet<Uint32>, dresstype: DressupType) : Flowable<Pair<MutableMap<Uint32, Uint32>, MutableMap<String, String>>> {
        return Flowable.create<Pair<MutableMap<Uint32, Uint32>, MutableMap<String, String>>>({
            val req = DressupProtocol.BatchQueryDressUpReq()
            req.userIds = uids
            req.typeId = Uint32(dresstype.type)
            sendEntRequest(DressupProtocol.BatchQueryDressUpRsp::class.java, req)
                    .subscribe(Consumer { rsp -> it.onNext(Pair<MutableMap<Uint32, Uint32>, MutableMap<String, String>>(rsp.dressUpMap, rsp.extend)) },
                            Consumer<Throwable> { error -> it.onError(error) })
        }, BackpressureStrategy.BUFFER)
    }

    // URL
    override fun getDressupUrl(changeId: String?, dresstype: DressupType?, typekey: TypeKey?): String {
        if (dresstype == null || typekey == null) return ""
        // A null changeId becomes the text "null" in the key, for example "<type>_null".
        val key = "${dresstype.type}_$changeId"
        // Reads the config directly, returning an empty string when the key or type key is absent.
        return dressupConfig[key]?.get(typekey.type)?: ""
    }

    /**
     * Clears the four dressup caches but keeps bubbleTypeKeyMap, the config, its version and the
     * expiry timer.
     */
    fun clearOnLogout(busEventArgs: IAuthClient_onLogout_EventArgs) {
        headMap.clear()
        bubbleMap.clear()
        enterShowMap.clear()
        infoCardMap.clear()
    }

    /**
     * Same clearing as on logout, with the same state left in place.
     */
    fun clearOnKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs) {
        headMap.clear()
        bubbleMap.clear()
        enterShowMap.clear()
        infoCardMap.clear()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused, so unbinding and binding again uses the same
        // instance.
        if (eventBinder == null) {
            eventBinder = `DressupImpl$$EventBinder`()
        }
        eventBinder!!.bindEvent(this)
    }

    /**
     * Unbinds but keeps the binder, so a later onEventBind binds it again.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }
}
