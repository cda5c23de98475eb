/*
 * Forwards background configuration calls to whichever presenter is currently attached, and holds
 * a preloaded cover drawable and URL until a presenter attaches. When the preload test is on, that
 * cover is handed to the presenter inside attachPresenter. Calls made while no presenter is
 * attached are dropped by the null-safe calls. Detaching clears the presenter and resets the
 * preload cover. The exception is a stale detach: when a different presenter has attached since
 * and preload is enabled, the call returns and the state is kept.
 */
package com.duowan.mobile.basemedia.channel.config

import android.graphics.drawable.Drawable
import android.view.View

import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundPresenter
import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.AbstractBaseCore

class LiveBackgroundApiImpl : AbstractBaseCore(), ILiveBackgroundApi {
    val TAG = "LiveBackgroundApiImpl"

    private var presenter: ILiveBackgroundPresenter? = null
    /**
     * Hash code of the last attached presenter, so detachPresenter can tell whether the caller is
     * still the current one.
     */
    private var presenterHashCode = 0

    /**
     * Loaded once at construction and restored as the preload cover on every clearing detach.
     */
    private val defaultCoverDrawable: Drawable = DrawableUtil.getDrawable(R.drawable.live_room_loading_new_bg)
    private var preloadCoverDrawable: Drawable = defaultCoverDrawable
    private var preloadUrl = ""

    override fun setBackgroundConfig(type: ILiveBackgroundApi.Type, configInfo: ILiveBackgroundApi.ConfigInfo?) {
        MLog.info(TAG, "===configBg=== {$type}, $configInfo")

        presenter?.setBackgroundConfig(type, configInfo)
    }

    override fun switchBackgroundType(type: ILiveBackgroundApi.Type) {
        MLog.info(TAG, "===removeBg=== $type")

        presenter?.switchBackgroundType(type)
    }

    override fun setBackgroundView(view: View?, coverUrl: String?) {
        MLog.info(TAG, "preloadDrawable target=${view?.hashCode()} url=$coverUrl ${presenter?.hashCode()}")
        presenter?.setBackgroundView(view, coverUrl)
    }

    /**
     * Only stores the values and does not reach an already attached presenter; they take effect at
     * the next attachPresenter, and a null URL is stored as empty.
     */
    override fun setBackgroundDrawable(drawable: Drawable, coverUrl: String?) {
        preloadCoverDrawable = drawable
        preloadUrl = coverUrl ?: ""
    }

    override fun attachPresenter(presenter: ILiveBackgroundPresenter) {
        MLog.info(TAG, "onCreate hashCode=${presenter.hashCode()}")
        this.presenter = presenter
        presenterHashCode = presenter.hashCode()
        if (Kinds.get(PreloadAbTest::class.java).isPreloadEnabled()) {
            presenter.setBackgroundDrawable(this@LiveBackgroundApiImpl.preloadCoverDrawable, this@LiveBackgroundApiImpl.preloadUrl)
        }
    }

    override fun detachPresenter(presenter: ILiveBackgroundPresenter) {
        MLog.info(TAG, "onDestroy ${presenter.hashCode()}")
        // With preload disabled this check is skipped, so even a stale presenter's detach clears
        // the current presenter and the cover.
        if (presenter.hashCode() != presenterHashCode && Kinds.get(PreloadAbTest::class.java).isPreloadEnabled()) {
            // another presenter has been attached since, keep its state
            return
        }
        this.presenter = null
        preloadCoverDrawable = defaultCoverDrawable
        preloadUrl = ""
    }
}
