/*
 * Sends activity-entrance statistics through the IBaseHiidoStatisticCore obtained from
 * IHomePageDartsApi on every call. Most methods map an integer type to an event ID and an event
 * code and report only when both are found, so an unmapped type sends nothing. The Property
 * carries the activity ID under key1, or under activity_id for some types in sendJoinEvent, and
 * types 3 and 4 also carry room_type "1" or "2". sendExposure and sendClick skip the mapping and
 * always report under "50032" with their fixed codes.
 */
package com.yy.mobile.ui.activityentrance

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.yy.mobile.util.log.MLog
import com.garvato.core.statistic.IBaseHiidoStatisticCore

class ActivityEntranceHiidoReport {
    companion object {
        const val TAG = "ActivityEntranceHiidoReport"
        const val CLICK_EVENT_CODE = "0011"
        const val EXPOSE_EVENT_CODE = "0012"

        @JvmStatic
        fun sendExposure(type: Int) {
            // The type argument is sent as the activity_id value, and no type mapping takes place.
            val core = IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
            val property = Property()
            property.putString("activity_id", type.toString())
            core.reportStatistic("50032", EXPOSE_EVENT_CODE, property)
        }

        @JvmStatic
        fun sendClick(type: Int) {
            // Same as sendExposure but with CLICK_EVENT_CODE, so both events share event ID
            // "50032".
            val core = IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
            val property = Property()
            property.putString("activity_id", type.toString())
            core.reportStatistic("50032", CLICK_EVENT_CODE, property)
        }

        /**
         * 展示统计，按 type 选取事件 ID 与事件码，type 为 3、4 时额外带上 room_type
         *
         * @param activityId 运营活动的ID
         */
        @JvmStatic
        fun sendShowEventStatistic(type: Int, activityId: Int) {
            MLog.debug(TAG, "sendShowEventStatistic, " + type + ", aid = " + activityId)
            var eventId = ""
            var ev = ""
            // Types 1 to 7 each get an event ID here and a code in the next when. For example,
            // type 3 gives "51062" with "0001" plus room_type "1", while type 8 leaves both empty.
            when (type) {
                1 -> eventId = "52405"
                2 -> eventId = "50032"
                3, 4 -> eventId = "51062"
                5 -> eventId = "50209"
                6 -> eventId = "50212"
                7 -> eventId = "50201"
            }
            when (type) {
                1, 3, 4 -> ev = "0001"
                2, 5 -> ev = "0004"
                6 -> ev = "0003"
                7 -> ev = "0024"
            }
            // Both values must be set; any type outside the when branches leaves them empty and
            // returns without reporting.
            if (eventId.isNotEmpty() && ev.isNotEmpty()) {
                val property = Property()
                property.putString("key1", activityId.toString())
                // Types 3 and 4 share event ID and code, so room_type is the only field that tells
                // them apart.
                if (type == 3) {
                    property.putString("room_type", "1")
                } else if (type == 4) {
                    property.putString("room_type", "2")
                }
                IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(eventId, ev, property)
            }
        }

        /**
         * 点击上报
         *
         * @param type
         * @param activityId
         */
        @JvmStatic
        fun sendClickEvent(type: Int, activityId: Int) {
            var eventId = ""
            var ev = ""
            // Only types 2, 3 and 4 are mapped; every other type reports nothing. Type 2 gives
            // "50032" with "0002", and types 3 and 4 give "51062" with "0005".
            when (type) {
                2 -> eventId = "50032"
                3, 4 -> eventId = "51062"
            }
            when (type) {
                2 -> ev = "0002"
                3, 4 -> ev = "0005"
            }
            if (eventId.isNotEmpty() && ev.isNotEmpty()) {
                val property = Property()
                property.putString("key1", activityId.toString())
                if (type == 3) {
                    property.putString("room_type", "1")
                } else if (type == 4) {
                    property.putString("room_type", "2")
                }
                IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(eventId, ev, property)
            }
        }

        /**
         * 关闭上报
         */
        @JvmStatic
        fun sendCloseEvent(type: Int, activityId: Int) {
            var eventId = ""
            var ev = ""
            // Like sendClickEvent, only types 2, 3 and 4 report, here with codes "0003" and
            // "0006".
            when (type) {
                2 -> eventId = "50032"
                3, 4 -> eventId = "51062"
            }
            when (type) {
                2 -> ev = "0003"
                3, 4 -> ev = "0006"
            }
            if (eventId.isNotEmpty() && ev.isNotEmpty()) {
                val property = Property()
                property.putString("key1", activityId.toString())
                if (type == 3) {
                    property.putString("room_type", "1")
                } else if (type == 4) {
                    property.putString("room_type", "2")
                }
                IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(eventId, ev, property)
            }
        }

        /**
         * 跳转统计，type 为 1、3、4 时以 key1 上报活动 ID，其余以 activity_id 上报
         *
         * @param activityId 运营活动的ID
         */
        @JvmStatic
        fun sendJoinEvent(type: Int, activityId: Int) {
            var eventId = ""
            var ev = ""
            // Types 1 to 6 are mapped; type 7 has no entry here, so it reports nothing, unlike in
            // sendShowEventStatistic.
            when (type) {
                1 -> eventId = "52405"
                2 -> eventId = "50032"
                3, 4 -> eventId = "51062"
                5 -> eventId = "50209"
                6 -> eventId = "50212"
            }
            when (type) {
                1, 3, 4 -> ev = "0003"
                2 -> ev = "0010"
                5 -> ev = "0006"
                6 -> ev = "0005"
            }
            if (eventId.isNotEmpty() && ev.isNotEmpty()) {
                val property = Property()
                // The key for the ID depends on type. For example, type 2 with activityId 9 sends
                // activity_id "9", and type 3 sends key1 "9" with room_type "1".
                if (type == 1 || type == 3 || type == 4) {
                    property.putString("key1", activityId.toString())
                } else {
                    property.putString("activity_id", activityId.toString())
                }
                if (type == 3) {
                    property.putString("room_type", "1")
                } else if (type == 4) {
                    property.putString("room_type", "2")
                }
                IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(eventId, ev, property)
            }
        }

        /**
         * 退出上报
         */
        @JvmStatic
        fun sendExitEvent(type: Int, activityId: Int) {
            var eventId = ""
            var ev = ""
            // Only types 2, 3 and 4 report; type 2 uses code "0001", which sendShowEventStatistic
            // also uses for types 1, 3 and 4.
            when (type) {
                2 -> eventId = "50032"
                3, 4 -> eventId = "51062"
            }
            when (type) {
                2 -> ev = "0001"
                3, 4 -> ev = "0004"
            }
            if (eventId.isNotEmpty() && ev.isNotEmpty()) {
                val property = Property()
                property.putString("key1", activityId.toString())
                if (type == 3) {
                    property.putString("room_type", "1")
                } else if (type == 4) {
                    property.putString("room_type", "2")
                }
                IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(eventId, ev, property)
            }
        }

        /**
         * 入口上报
         *
         * @param activityId 运营活动的ID
         */
        @JvmStatic
        fun sendEntryEvent(type: Int, activityId: Int) {
            var eventId = ""
            var ev = ""
            // A single when sets both values in each branch, so a type always gets its ID and code
            // together or neither. For example, type 7 gives "50201" with "0025".
            when (type) {
                1 -> {
                    eventId = "52405"
                    ev = "0002"
                }
                2 -> {
                    eventId = "50032"
                    ev = "0005"
                }
                3, 4 -> {
                    eventId = "51062"
                    ev = "0002"
                }
                5 -> {
                    eventId = "50209"
                    ev = "0005"
                }
                6 -> {
                    eventId = "50212"
                    ev = "0004"
                }
                7 -> {
                    eventId = "50201"
                    ev = "0025"
                }
            }
            // Types outside 1 to 7 leave both values empty and send nothing.
            if (eventId.isNotEmpty() && ev.isNotEmpty()) {
                val property = Property()
                property.putString("key1", activityId.toString())
                if (type == 3) {
                    property.putString("room_type", "1")
                } else if (type == 4) {
                    property.putString("room_type", "2")
                }
                IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(eventId, ev, property)
            }
        }
    }
}
