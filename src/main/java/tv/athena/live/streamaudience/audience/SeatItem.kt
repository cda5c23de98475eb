/*
 * Mutable holder of a seat's user id, index and status, which start as 0, -1 and DEFAULT_STATUS.
 * Equality and hashing use only the user id and seat index, so two items that differ only in
 * status compare equal.
 */
package tv.athena.live.streamaudience.audience

    class SeatItem {
    private var userId : Long = 0
    private var seatIdx : Int = -1
    private var status : Int = DEFAULT_STATUS

    companion object{
        const val DEFAULT_STATUS = 0

        var ACTIVE_STATUS = 1

        fun getDefaultStatus() : Int{
            return DEFAULT_STATUS
        }

        fun getActiveStatus() : Int {
            return ACTIVE_STATUS
        }
    }

    fun getSeatIdx() : Int {
        return seatIdx
    }

    fun getStatus() : Int{
        return status
    }

    fun getUserId() : Long {
        return userId
    }

    fun setUserId(userId : Long){
        this.userId = userId
    }

    fun setStatus(status : Int){
        this.status = status
    }

    fun setSeatIdx(seatIdx: Int) {
        this.seatIdx = seatIdx
    }

    /**
     * Copy data from a specified SeatItem
     * @param item
     */
    fun copy(item: SeatItem?): SeatItem? {
        // Reads only the argument, never the receiver. A null argument gives null; otherwise it
        // returns a new item with all three fields copied.
        if (item == null) {
            return null
        }
        val seatItem: SeatItem = SeatItem()
        seatItem.userId = item.userId
        seatItem.seatIdx = item.seatIdx
        seatItem.status = item.status
        return seatItem
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other?.javaClass != SeatItem::class.java) {
            return false
        }
        other as SeatItem
        return userId == other.userId && seatIdx == other.seatIdx
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal items hash alike; for example userId 2 and
        // seatIdx 3 give 31 * 2 + 3 = 65.
        return 31 * userId.hashCode() + seatIdx
    }

    override fun toString(): String {
        return "SeatItem(userId=$userId, seatIdx=$seatIdx, status=$status)"
    }
}
