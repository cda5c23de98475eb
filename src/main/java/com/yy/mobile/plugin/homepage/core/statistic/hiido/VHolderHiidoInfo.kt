/*
 * Holds the statistic fields attached to a list item's view holder, built through the nested
 * Builder. Callers set values with chained with… calls, each of which assigns one field and
 * returns the same builder. They then call build, which creates a new VHolderHiidoInfo and copies
 * every builder field into it. Navigation info, source page, module type and module id come
 * through the constructors of both classes; the rest start at zero, false, null or fixed string
 * defaults. The two module checks classify an instance purely by moduleType.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

import com.garvato.core.live.livedata.HomeItemHTPlayLabelInfo
import com.garvato.core.live.livedata.HomeItemLabelInfo
import com.garvato.core.live.livenav.LiveNavInfo
import com.garvato.core.live.livenav.SubLiveNavItem

/**
 * 列表项ViewHolder的埋点上报信息
 */
class VHolderHiidoInfo(
    navInfo: LiveNavInfo?,
    subNavInfo: SubLiveNavItem?,
    fromPage: String?,
    moduleType: Int,
    moduleId: Int
) {

    /**
     * Plain mutable fields defaulting to 0, false or null; an Int left unset cannot be told apart
     * from an explicit 0.
     */
    var position: Int = 0
    var bizType: Int = 0
    var sectionIndex: Int = 0
    var uid: Long = 0
    var sequence: Int = 0
    var startTime: Long = 0
    var endTime: Long = 0
    var duration: Long = 0
    var title: String? = null
    var itemIndex: Int = 0
    var label: String? = null
    var loadCount: Int = 0
    var columnCount: Int = 0
    var rank: Int = 0
    var extra: String? = null
    var hasMore: Boolean = false
    var pageId: String? = null
    var rowIndex: Int = 0
    var subTitle: String? = null
    /**
     * sortOrder and badgeCount are nullable, so null marks a value never supplied, unlike the
     * zero-defaulted Ints.
     */
    var sortOrder: Int? = null
    var badgeCount: Int? = null
    var coverUrl: String? = null
    var liveType: Int = 0
    var orderIndex: Int = 0
    var tag: String? = null
    var subIndex: Int = 0

    /**
     * Collects the same fields as the outer class so they can be filled in any order before build;
     * its constructor arguments seed navInfo, subNavItem, fromPage, moduleType and moduleId.
     */
    class Builder(
        navInfo: LiveNavInfo?,
        subNavInfo: SubLiveNavItem?,
        fromPage: String?,
        moduleType: Int,
        moduleId: Int
    ) {

        var navInfo: LiveNavInfo? = navInfo
        var position: Int = 0
        var bizType: Int = 0
        var sectionIndex: Int = 0
        var uid: Long = 0
        var sequence: Int = 0
        var startTime: Long = 0
        var endTime: Long = 0
        var duration: Long = 0
        var title: String? = null
        var itemIndex: Int = 0
        var label: String? = null
        var loadCount: Int = 0
        var columnCount: Int = 0
        var rank: Int = 0
        var extra: String? = null
        var hasMore: Boolean = false
        var pageId: String? = null
        var rowIndex: Int = 0
        var subTitle: String? = null
        var coverUrl: String? = null
        var sortOrder: Int? = null
        var badgeCount: Int? = null
        var liveType: Int = 0
        var orderIndex: Int = 0
        var tag: String? = null
        var subIndex: Int = 0

        var subNavItem: SubLiveNavItem? = subNavInfo
        var fromPage: String? = fromPage
        var moduleType = moduleType
        var moduleId = moduleId
        /**
         * labelKey stays empty unless withLabelInfo runs, statLabel is empty rather than null,
         * dataType starts as "1" and the video id as "0"; build carries these defaults over when
         * they are not set.
         */
        var labelKey = ""
        var statLabel: String? = ""
        var dataType = "1"
        var tinyVideId = "0"

        fun withExtra(extra: String?): Builder {
            this.extra = extra
            return this
        }

        fun withItemIndex(itemIndex: Int): Builder {
            this.itemIndex = itemIndex
            return this
        }

        fun withPageId(pageId: String?): Builder {
            this.pageId = pageId
            return this
        }

        fun withStartTime(time: Long): Builder {
            this.startTime = time
            return this
        }

        fun withEndTime(time: Long): Builder {
            this.endTime = time
            return this
        }

        fun withDuration(duration: Long): Builder {
            this.duration = duration
            return this
        }

        fun withLiveType(liveType: Int): Builder {
            this.liveType = liveType
            return this
        }

        fun withColumnCount(columnCount: Int): Builder {
            this.columnCount = columnCount
            return this
        }

        fun withPosition(position: Int): Builder {
            this.position = position
            return this
        }

        fun withRank(rank: Int): Builder {
            this.rank = rank
            return this
        }

        fun withSequence(sequence: Int): Builder {
            this.sequence = sequence
            return this
        }

        /**
         * Stores into tinyVideId, which build copies to the outer tinyVideoId.
         */
        fun withTinyVideoId(tinyVideId: String): Builder {
            this.tinyVideId = tinyVideId
            return this
        }

        /**
         * Accepts null, which replaces the empty-string default.
         */
        fun withStatLabel(statLabel: String?): Builder {
            this.statLabel = statLabel
            return this
        }

        fun withTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun withUid(uid: Long): Builder {
            this.uid = uid
            return this
        }

        fun withDataType(type: String): Builder {
            this.dataType = type
            return this
        }

        fun withOrderIndex(orderIndex: Int): Builder {
            this.orderIndex = orderIndex
            return this
        }

        fun withLabel(label: String?): Builder {
            this.label = label
            return this
        }

        fun withRowIndex(rowIndex: Int): Builder {
            this.rowIndex = rowIndex
            return this
        }

        /**
         * Takes a non-null Int, so after this call the built instance's badgeCount is no longer
         * null; withSortOrder does the same for sortOrder.
         */
        fun withBadgeCount(badgeCount: Int): Builder {
            this.badgeCount = badgeCount
            return this
        }

        fun withSortOrder(sortOrder: Int): Builder {
            this.sortOrder = sortOrder
            return this
        }

        fun withSectionIndex(sectionIndex: Int): Builder {
            this.sectionIndex = sectionIndex
            return this
        }

        fun withLoadCount(loadCount: Int): Builder {
            this.loadCount = loadCount
            return this
        }

        /**
         * Combines both sub tag types into labelKey as "<info>_<htPlay>", using 0 when an object
         * or its subTagType is null; info with subTagType 3 and a null htPlayInfo gives "3_0".
         * Calling it again overwrites the previous key.
         */
        fun withLabelInfo(info: HomeItemLabelInfo?, htPlayInfo: HomeItemHTPlayLabelInfo?): Builder {
            val subtagType = info?.subTagType ?: 0
            val htPlaySubTagType = htPlayInfo?.subTagType ?: 0
            labelKey = "${subtagType}_${htPlaySubTagType}"
            return this
        }

        /**
         * Writes the id's decimal text into coverUrl, so 12345 becomes "12345"; build then copies
         * it to the instance's coverUrl.
         */
        fun withUniqueId(uniqueId: Long): Builder {
            this.coverUrl = uniqueId.toString()
            return this
        }

        fun withSubIndex(subIndex: Int): Builder {
            this.subIndex = subIndex
            return this
        }

        fun withBizType(bizType: Int): Builder {
            this.bizType = bizType
            return this
        }

        fun withHasMore(hasMore: Boolean): Builder {
            this.hasMore = hasMore
            return this
        }

        fun withSubTitle(subTitle: String?): Builder {
            this.subTitle = subTitle
            return this
        }

        fun withTag(tag: String?): Builder {
            this.tag = tag
            return this
        }

        /**
         * Each call creates a fresh instance and assigns every builder field to it, so one builder
         * can produce several snapshots and later builder changes leave earlier results untouched;
         * object fields such as navInfo are shared by reference.
         */
        fun build(): VHolderHiidoInfo {
            return VHolderHiidoInfo(navInfo, subNavItem, fromPage, moduleType, moduleId).also {
                it.uid = uid
                it.sequence = sequence
                it.startTime = startTime
                it.endTime = endTime
                it.duration = duration
                it.title = title
                it.itemIndex = itemIndex
                it.label = label
                it.labelKey = labelKey
                it.loadCount = loadCount
                it.columnCount = columnCount
                it.statLabel = statLabel
                it.rank = rank
                it.bizType = bizType
                it.sectionIndex = sectionIndex
                // The name differs between the two classes: the builder's tinyVideId feeds the
                // instance's tinyVideoId.
                it.tinyVideoId = tinyVideId
                it.extra = extra
                it.hasMore = hasMore
                it.dataType = dataType
                it.pageId = pageId
                it.rowIndex = rowIndex
                it.subTitle = subTitle
                it.coverUrl = coverUrl
                it.orderIndex = orderIndex
                it.liveType = liveType
                it.tag = tag
                it.subIndex = subIndex
                it.position = position
                it.sortOrder = sortOrder
                it.badgeCount = badgeCount
            }
        }
    }

    /**
     * Constructor arguments are kept in these properties; though declared after Builder, they are
     * initialised at construction like the fields above.
     */
    var navInfo: LiveNavInfo? = navInfo
    var subNavItem: SubLiveNavItem? = subNavInfo
    var fromPage: String? = fromPage
    var moduleType = moduleType
    var moduleId = moduleId
    /**
     * Same defaults as the builder's, for instances created without it.
     */
    var labelKey = ""
    var statLabel: String? = ""
    var dataType = "1"
    var tinyVideoId = "0"

    /**
     * True only for moduleType 1006, 2021 or 1001.
     */
    fun isSpecialModule(): Boolean {
        return moduleType == 1006
                || moduleType == 2021
                || moduleType == 1001
    }

    /**
     * True only when moduleType is 1005, so no instance passes both this and isSpecialModule.
     */
    fun isVerticalModule(): Boolean {
        return moduleType == 1005
    }
}
