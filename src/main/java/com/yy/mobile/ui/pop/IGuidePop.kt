package com.yy.mobile.ui.pop

interface IGuidePop {

    companion object {

        var TYPE_ONE = 1
        var TYPE_TWO = 2
        var TYPE_THREE = 3
        var TYPE_FOUR = 4

        var TYPE_FIVE = 5
        var TYPE_EIGHT = 8

        /**
         * These getters remap the types (typeOne returns TYPE_FOUR, typeTwo TYPE_ONE) and read the
         * vars on each call.
         */
        val typeOne: Int
            get() = TYPE_FOUR

        val typeTwo: Int
            get() = TYPE_ONE

        val typeThree: Int
            get() = TYPE_THREE

        val typeFour: Int
            get() = TYPE_TWO

        val typeFive: Int
            get() = TYPE_FIVE

        val typeEight: Int
            get() = TYPE_EIGHT

        /**
         * A closed notify dialog: showGuide does nothing for it.
         */
        val POPUP_CANCELED: Int
            get() = Type.none

        /**
         * What the pages pass after a successful follow or subscription (with the anchor's uid and
         * nickname): the follow guide.
         */
        fun getDefaultType(): Int = Type.guide

        fun getFollowType(): Int = Type.guide

        fun getSubscribeType(): Int = Type.guide
    }

    /**
     * The scenarios showGuide tells apart, one TYPE_ value each.
     */
    object Type {
        val im = TYPE_ONE
        val live = TYPE_TWO
        val none = TYPE_THREE
        val guide = TYPE_FOUR
        val starReservation = TYPE_FIVE
        val starTab = TYPE_EIGHT
    }

    fun showGuide(type: Int, duration: Long, tag: String)

}
