/*
 * Holds the details of a home entry that opens a live view. It can be filled by setting its public
 * fields directly or through the nested Builder. The Builder collects values through chained
 * setters, and build() creates an instance from sid and ssid and then copies every collected value
 * onto it. Unset numeric fields default to -1, except lineId at 0, and the nullable fields default
 * to null.
 */
package com.garvato.core.live.livedata

class HomeToLiveInfo(var sid: Long, var ssid: Long) {
    var lineId = 0L
    var title: String? = null
    var subtitle: String? = null
    /**
     * The type is nullable here but defaults to -1. The Builder holds a non-null Long, so an
     * instance made by build() carries null only if it is assigned later.
     */
    var extraId: Long? = -1
    var tabIndex = -1
    var position = -1
    var type = -1
    var status: Int? = null
    var count: Int? = null
    var icon: String? = null
    var label: String? = null
    var tag: String? = null

    /**
     * Each setter returns this same Builder, so calls can be chained. build() may be called more
     * than once, and each call makes a separate instance from the current values; changes made to
     * the builder afterwards do not reach instances already built.
     */
    class Builder(var sid: Long, var ssid: Long) {
        private var extraId: Long = -1
        private var title: String? = null
        private var subtitle: String? = null
        private var lineId = 0L
        private var tabIndex = -1
        private var position = -1
        private var type = -1
        private var status: Int? = null
        private var count: Int? = null
        private var icon: String? = null
        private var label: String? = null
        private var tag: String? = null

        fun build(): HomeToLiveInfo {
            val homeToLiveInfo = HomeToLiveInfo(sid, ssid)
            // this@Builder is needed because both classes use the same field names. A plain name
            // inside apply would resolve to the new instance's own field and assign that field to
            // itself.
            homeToLiveInfo.apply {
                extraId = this@Builder.extraId
                lineId = this@Builder.lineId
                tabIndex = this@Builder.tabIndex
                position = this@Builder.position

                title = this@Builder.title
                subtitle = this@Builder.subtitle

                status = this@Builder.status
                count = this@Builder.count
                icon = this@Builder.icon
                label = this@Builder.label
                tag = this@Builder.tag
                type = this@Builder.type
            }
            return homeToLiveInfo
        }

        fun setExtraId(extraId: Long): Builder {
            this.extraId = extraId
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setSubtitle(subtitle: String?): Builder {
            this.subtitle = subtitle
            return this
        }

        fun setLineId(lineId: Long): Builder {
            this.lineId = lineId
            return this
        }

        fun setTabIndex(tabIndex: Int): Builder {
            this.tabIndex = tabIndex
            return this
        }

        fun setPosition(position: Int): Builder {
            this.position = position
            return this
        }

        fun setType(type: Int): Builder {
            this.type = type
            return this
        }

        fun setStatus(status: Int?): Builder {
            this.status = status
            return this
        }

        fun setCount(count: Int?): Builder {
            this.count = count
            return this
        }

        fun setIcon(icon: String?): Builder {
            this.icon = icon
            return this
        }

        fun setLabel(label: String?): Builder {
            this.label = label
            return this
        }

        fun setTag(tag: String?): Builder {
            this.tag = tag
            return this
        }
    }
}
