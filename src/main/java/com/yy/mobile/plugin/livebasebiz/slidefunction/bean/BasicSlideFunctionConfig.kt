/*
 * Set of on/off switches for the slide-function buttons and for its entry, menu and list, built
 * through a fluent Builder. create() returns a Builder whose flags all start true. Callers change
 * them with the with and setSlide methods, then build() passes the Builder to the constructor,
 * whose init copies the values into this object. The result is Serializable and its fields stay
 * mutable vars, so they can still change after build.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.bean

import java.io.Serializable

class BasicSlideFunctionConfig(builder: Builder) : Serializable {
    companion object {

        /**
         * Each call returns a new Builder, so builders are not shared between configs.
         */
        fun create(): Builder {
            return Builder()
        }
    }

    /**
     * init always overwrites these defaults with the Builder's values.
     */
    var showPrivateChatButton = true
    var showReportUserButton = true
    var showVideoQualityButton = true
    var showSubChannelButton = true
    var showMaskEffectButton = true
    var showShortcutButton = true
    var showListenNowButton = true
    var showClearElementButton = true
    var showAudioModeButton = true
    var showManageButton = true

    /** Whether the slide-function entry, its menu and its list are enabled (all true unless a template turns them off). */
    var slideEntryEnabled = true
    var slideMenuEnabled = true
    var slideListEnabled = true

    /**
     * Copies from the Builder only once, so later changes to the Builder do not affect this
     * instance.
     */
    init {
        this.showPrivateChatButton = builder.showPrivateChatButton
        this.showReportUserButton = builder.showReportUserButton
        this.showVideoQualityButton = builder.showVideoQualityButton
        this.showSubChannelButton = builder.showSubChannelButton
        this.showListenNowButton = builder.showListenNowButton
        this.showClearElementButton = builder.showClearElementButton
        this.showAudioModeButton = builder.showAudioModeButton
        this.showShortcutButton = builder.showShortcutButton
        this.showManageButton = builder.showManageButton
        this.showMaskEffectButton = builder.showMaskEffectButton
        this.slideEntryEnabled = builder.slideEntry
        this.slideMenuEnabled = builder.slideMenu
        this.slideListEnabled = builder.slideList
    }

    /**
     * Show flags are public vars, so they can be set directly as well as through the with methods.
     * The three slide flags are internal, so outside the module they can only be reached through
     * the setSlide methods.
     */
    class Builder {
        var showPrivateChatButton = true
        var showReportUserButton = true
        var showVideoQualityButton = true
        var showSubChannelButton = true
        var showHistoryButton = true
        var showListenNowButton = true
        var showClearElementButton = true
        var showAudioModeButton = true
        var showManageButton = true
        var showShortcutButton = true
        var showMaskEffectButton = true
        internal var slideEntry = true
        internal var slideMenu = true
        internal var slideList = true

        /**
         * Each setter returns this Builder, so calls can be chained before build().
         */
        fun setSlideEntryEnabled(enabled: Boolean): Builder {
            this.slideEntry = enabled
            return this
        }

        fun setSlideMenuEnabled(enabled: Boolean): Builder {
            this.slideMenu = enabled
            return this
        }

        fun setSlideListEnabled(enabled: Boolean): Builder {
            this.slideList = enabled
            return this
        }

        fun withShowPrivateChatButton(showPrivateChatButton: Boolean): Builder {
            this.showPrivateChatButton = showPrivateChatButton
            return this
        }

        fun withShowReportUserButton(showReportUserButton: Boolean): Builder {
            this.showReportUserButton = showReportUserButton
            return this
        }

        fun withShowVideoQualityButton(showVideoQualityButton: Boolean): Builder {
            this.showVideoQualityButton = showVideoQualityButton
            return this
        }

        fun withShowSubChannelButton(showSubChannelButton: Boolean): Builder {
            this.showSubChannelButton = showSubChannelButton
            return this
        }

        fun withShowHistoryButton(showHistoryButton: Boolean): Builder {
            this.showHistoryButton = showHistoryButton
            return this
        }

        fun withShowListenNowButton(showListenNowButton: Boolean): Builder {
            this.showListenNowButton = showListenNowButton
            return this
        }

        fun withShowManageButton(showManageButton: Boolean): Builder {
            this.showManageButton = showManageButton
            return this
        }

        fun withShowShortcutButton(showShortcutButton: Boolean): Builder {
            this.showShortcutButton = showShortcutButton
            return this
        }

        fun withShowClearElementButton(showClearElementButton: Boolean): Builder {
            this.showClearElementButton = showClearElementButton
            return this
        }

        fun withShowAudioModeButton(showAudioModeButton: Boolean): Builder {
            this.showAudioModeButton = showAudioModeButton
            return this
        }

        /**
         * Can be called more than once, and each call gives a separate config holding the
         * Builder's current values.
         */
        fun build(): BasicSlideFunctionConfig {
            return BasicSlideFunctionConfig(this)
        }
    }
}
