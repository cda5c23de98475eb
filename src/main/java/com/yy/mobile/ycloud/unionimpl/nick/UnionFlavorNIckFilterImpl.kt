/*
 * Switches nickname display on a config flag: while DoubleNickKey is open, nicknames are replaced
 * by values read from extra info or chosen by the Spdt nickname flavor; otherwise the original
 * nickname passes through. The constructor sets everything up in order. It refreshes the config on
 * each login-account change, listens for config values to update the flag and refresh user data,
 * and then reads the current value. The flag is volatile because the config subscriber writes it
 * while the filter methods read it.
 */
package com.yy.mobile.ycloud.unionimpl.nick

import android.util.SparseArray
import com.example.configcenter.Publess
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.nick.IFlavorNickFilter

class UnionFlavorNIckFilterImpl: DartsTransfer(), IFlavorNickFilter {

    companion object {
        /**
         * Limit and key are read once, when the companion object is initialised, from the flavor
         * Spdt supplies, and are not read again afterwards.
         */
        private val flavorMaxNickLength = Spdt.getOrNew2(SpdtNickFlavor::class.java).maxNickLength
        private val flavorNickSourceKey = Spdt.getOrNew2(SpdtNickFlavor::class.java).nickSourceKey
        const val TAG = "UnionFlavorNIckFilterImpl"
        val maxNickLength: Int get() = flavorMaxNickLength
        val nickSourceKey: String get() = flavorNickSourceKey
    }

    @Volatile
    private var flavorEnabled = false

    init {
        // Each login-account change triggers an update of DoubleNickKey; errors on this stream are
        // only logged.
        RxBus.getDefault().register(IAuthClient_onLoginAccountChanged_EventArgs::class.java).subscribe({
            Publess.of(DoubleNickKey::class.java).update()
        }, {
            MLog.errorWithThrowableTag(TAG, "account changed error = ", it)
        })
        // For every config value: store the flag, clear the current user only when the flag is on,
        // and in both cases set the user flag for the current top-mic id and the logged-in uid.
        Publess.of(DoubleNickKey::class.java)
            .concern()
            .subscribe({
                MLog.info(TAG, "config value has change => ${it.isOpen}, $it")
                flavorEnabled = it.isOpen
                if (flavorEnabled){
                    ICoreManagerBase.getUserCore()?.clearCurrentUser()
                }
                ICoreManagerBase.getUserCore()?.setUserFlag(ICoreManagerBase.getChannelLinkCore().currentTopMicId, true)
                ICoreManagerBase.getUserCore()?.setUserFlag(LoginUtil.getCurrentUid(), true)
            }, {
                MLog.errorWithThrowableTag(TAG, "get config error = ", it)
            })
        // Reads the config's current data after subscribing, so the flag holds a value even before
        // any change is delivered.
        flavorEnabled = Publess.of(DoubleNickKey::class.java).data.apply {
            MLog.info(TAG, "current config3 = $isOpen, $this")
        }.isOpen
    }

    override fun filterNick(originNick: String, extInfo: SparseArray<ByteArray>): String {
        // When the flag is off, every filter method returns originNick untouched.
        if (!flavorEnabled) {
            return originNick
        }
        return extInfo.get(flavorMaxNickLength)?.let { String(it) } ?: "手机YY新人"
    }

    override fun filterNickByExtInfo(originNick: String, extInfo: Map<String, ByteArray>): String {
        if (!flavorEnabled) {
            return originNick
        }
        // A missing entry under the flavor's source key yields the fixed fallback nickname, not
        // originNick.
        return extInfo.get(flavorNickSourceKey)?.let { String(it) } ?: "手机YY新人"
    }

    override fun filterNickFromSources(originNick: String, baiduNick: String, tiebaNick: String): String {
        if (!flavorEnabled) {
            return originNick
        }
        // The flavor is fetched from Spdt on each call; with DefaultNickFlavor the baidu nickname
        // is returned.
        return Spdt.getOrNew2(SpdtNickFlavor::class.java).resolveNick(originNick, baiduNick, tiebaNick)
    }

    override fun isFilterEnabled(): Boolean {
        return false
    }
}
