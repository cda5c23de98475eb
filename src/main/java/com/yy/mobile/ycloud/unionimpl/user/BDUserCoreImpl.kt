/*
 * Turns IM user query results from the RxBus into UserInfo objects on a background task, then
 * caches them, saves them to the user database and posts events back on the main thread. A result
 * that holds a single user also gets a detail event and a verifyUserInfo call. Every successful
 * result gets one basic event. queryImUsers starts a query and records lastQueryTime, which the
 * single-user log uses as a rough cost. Nicknames are re-filtered through IFlavorNickFilter when
 * alternative nick sources are present. The logged-out anonymous user gets a default nick.
 */
package com.yy.mobile.ycloud.unionimpl.user

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.outside.QueryImUserEventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.util.valid.BlankUtil
import com.yy.mobile.ycloud.unionimpl.signal.BdUserProtocol
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.nick.IFlavorNickFilter
import com.garvato.core.user.PayingUserHelper
import com.garvato.core.user.UserCoreImpl
import com.garvato.core.user.UserInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

import java.util.Date

import kotlin.text.Charsets

/**
 * 用户信息服务
 */
class BDUserCoreImpl : UserCoreImpl() {

    /**
     * A result with a nonzero resultCode is dropped without any event. Parsing runs through
     * YYTaskExecutor rather than on the main thread, and only the event posts return to the main
     * thread.
     */
    override fun subscribeImUserQuery() {
        RxBus.getDefault().register(QueryImUserEventArgs::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { ev ->
            if (ev.resultCode == 0) {
                MLog.info("UserCoreImpl",
                        "onIMUInfo ctx:" + ev.requestId + ", uinfos.size=" + ev.users.size)
                YYTaskExecutor.execute(Runnable {
                    // With more than one user, per-user detail events and verifyUserInfo are
                    // skipped. For example, three users give only one basic event, while one user
                    // gives a detail event and then a basic event.
                    val isBatch = ev.users.size > 1
                    val idList = ArrayList<Long>()
                    val userList = ArrayList<UserInfo>()
                    // extras maps a userId to a value whose toLong becomes baiduUid. It may be
                    // null, empty or missing a given id, and in each of those cases baiduUid is
                    // left unset.
                    val uidMap = ev.extras
                    for (userInfoPropSet in ev.users) {
                        val userInfo = UserInfo()
                        userInfoPropSet.getProps().entries.forEach {
                            // Keys are strings and values are UTF-8 bytes. Blank values are
                            // skipped, so a blank or absent property keeps UserInfo's default.
                            val entry = it as Map.Entry<*, *>
                            val key = entry.key as String
                            val valStr = String(entry.value as ByteArray, Charsets.UTF_8)
                            if (!BlankUtil.isBlank(valStr)) {
                                // Unknown keys are ignored. jifen is divided by 60 and floored, so
                                // 125 becomes 2.
                                when (key) {
                                    "id" -> {
                                        userInfo.userId = java.lang.Long.valueOf(valStr)
                                        // idList keeps one entry per distinct id even if a user
                                        // appears twice, while userList gets one entry per
                                        // property set.
                                        if (!idList.contains(userInfo.userId)) {
                                            idList.add(userInfo.userId)
                                        }

                                        if (uidMap != null && uidMap.isNotEmpty() && uidMap.containsKey(userInfo.userId)) {
                                            userInfo.baiduUid = uidMap[userInfo.userId]!!.toLong()
                                        }
                                    }
                                    "nick" -> {
                                        userInfo.nickName = valStr
                                        // reserve1 is kept equal to the nick wherever this class
                                        // sets the nick.
                                        userInfo.reserve1 = valStr
                                    }
                                    "sex" -> setGenderFromCode(userInfo, StringUtils.safeParseInt(valStr))
                                    "birthday" -> userInfo.birthday = normalizeBirthday(StringUtils.safeParseInt(valStr))
                                    "area" -> userInfo.area = StringUtils.safeParseInt(valStr)
                                    "province" -> userInfo.province = StringUtils.safeParseInt(valStr)
                                    "city" -> userInfo.city = StringUtils.safeParseInt(valStr)
                                    "sign" -> userInfo.signature = valStr
                                    "intro" -> userInfo.description = valStr
                                    "jifen" -> userInfo.credits = Math.floor(StringUtils.safeParseInt(valStr).toDouble() / 60).toInt()
                                    "yyno" -> userInfo.yyId = java.lang.Long.valueOf(valStr)
                                    "logo_index" -> {
                                        // Only logo_index is wrapped, so a failure there is logged
                                        // and the remaining properties still parse.
                                        try { //防止错误，导致分发崩溃
                                            userInfo.iconIndex = StringUtils.safeParseInt(valStr)
                                        } catch (e: Throwable) {
                                            MLog.error("UserCoreImpl", " userId : ${userInfo.userId}" + "valStr : $valStr" + "throwable", e)
                                        }
                                    }
                                    "custom_logo" -> userInfo.iconUrl = valStr
                                    "hd_logo_100" -> userInfo.iconUrl_100_100 = valStr
                                    "hd_logo_144" -> userInfo.iconUrl_144_144 = valStr
                                    "hd_logo_640" -> userInfo.iconUrl_640_640 = valStr
                                    "baidu_nick" -> userInfo.baiduNickname = valStr
                                    "tieba_nick" -> userInfo.tiebaNickname = valStr
                                }
                            }
                        }

                        // The filter runs when either alternative nick is non-empty. The second
                        // call receives the nickName already replaced by the first, so reserve1 is
                        // the filter applied to its own output.
                        if (userInfo.baiduNickname.isNotEmpty() || userInfo.tiebaNickname.isNotEmpty()) {
                            userInfo.nickName = ICoreManagerBase.getCore(IFlavorNickFilter::class.java).filterNickFromSources(userInfo.nickName, userInfo.baiduNickname, userInfo.tiebaNickname)
                            userInfo.reserve1 = ICoreManagerBase.getCore(IFlavorNickFilter::class.java).filterNickFromSources(userInfo.nickName, userInfo.baiduNickname, userInfo.tiebaNickname)
                        }

                        // Icon URLs are filled before the object is cached and saved. updateTime
                        // is set after putUserInfoCache.
                        fillIconUrls(userInfo)
                        putUserInfoCache(userInfo.userId, userInfo)
                        userInfo.updateTime = Date().time
                        userList.add(userInfo)

                        userDbCore.saveDetailUserInfo(userInfo)

                        // The anonymous default nick is applied after saveDetailUserInfo has been
                        // called, but before any event is posted.
                        fillAnonymousNick(userInfo)

                        if (!isBatch) {
                            MLog.info("UserCoreImpl",
                                    "cost:" + (System.currentTimeMillis() - lastQueryTime) + " onRequestDetailUserInfo userInfo :" + userInfo + "cost时间是粗略，不一定准确，因为没有做uid匹配")
                            YYTaskExecutor.postToMainThread(Runnable {
                                RxBus.getDefault().post(IUserClient_onRequestDetailUserInfo_EventArgs(userInfo.userId, userInfo, false, null))
                            })
                            thirdPartyHelper.verifyUserInfo(userInfo)
                        }
                    }
                    MLog.info("UserCoreImpl",
                            "onRequestBasicUserInfo idList.size() = " + idList.size + " userList.size():" + userList.size + ", ctx:" + ev.requestId)
                    // The event carries ev.requestId so listeners can match it to the ctx passed
                    // to queryImUsers.
                    YYTaskExecutor.postToMainThread(Runnable {
                        RxBus.getDefault().post(IUserClient_onRequestBasicUserInfo_EventArgs(idList, userList, false, null, ev.requestId))
                    })
                })
            }
        }, Functions.ERROR_CONSUMER)
    }

    /**
     * Removes nothing. It re-runs the nick filter for each cached user with a non-empty
     * baiduNickname; users with only a tieba nick are left alone here, unlike the check at parse
     * time. If no filter core is found, the method does nothing.
     */
    override fun clearCurrentUser() {
        ICoreManagerBase.getCore(IFlavorNickFilter::class.java)?.let {
            for (userInfo in userInfoCache.values) {
                if (userInfo.baiduNickname.isNotEmpty()) {
                    userInfo.nickName = it.filterNickFromSources(userInfo.nickName, userInfo.baiduNickname, userInfo.tiebaNickname)
                    userInfo.reserve1 = it.filterNickFromSources(userInfo.nickName, userInfo.baiduNickname, userInfo.tiebaNickname)
                }
            }
        }
    }

    override fun observeLoginState(): Observable<Boolean> {
        // Login state here is whatever PayingUserHelper.observePaying emits.
        return PayingUserHelper.observePaying()
    }

    override fun queryImUsers(ctx: String, batchShortIdList: MutableList<Long>?) {
        // Returns before updating lastQueryTime, so an empty call does not disturb the cost logged
        // for a pending query.
        if (batchShortIdList == null || batchShortIdList.size == 0) {
            //Ignore empty query
            return
        }
        lastQueryTime = System.currentTimeMillis()
        BdUserProtocol.queryUserInfo(batchShortIdList, ctx)
    }

    /**
     * Changes the nick only while logged out and only for the user whose id equals the login
     * core's anonymous uid. It uses the str_default_nick string resource.
     */
    override fun fillAnonymousNick(userInfo: UserInfo) {
        if (!LoginUtil.isLogined()) {
            val iLoginCore: ILoginCore = CoreFactory.getCore(ILoginCore::class.java)
            if (userInfo.userId == iLoginCore.getAnoymousUid()) {
                userInfo.nickName = context.getString(R.string.str_default_nick)
                userInfo.reserve1 = userInfo.nickName
            }
        }
    }


}
