/*
 * Call implementation that logs its whole configuration on enqueue and then runs AbsCall's null
 * checks for req and clazz; the PackUnpackCallback overload does nothing.
 */
package tv.athena.live.request.internal

import android.util.Log
import tv.athena.live.request.callback.PackUnpackCallback
import tv.athena.live.request.callback.PbCallback
import com.google.protobuf.nano.MessageNano

class NewCallAdapter<RSP : MessageNano> : AbsCall<RSP>() {
    var funcName: String? = null
    var serverName: String? = null
    var tag: String? = null

    override fun enqueue(callback: PackUnpackCallback) {}
    override fun enqueue(callback: PbCallback<RSP>) {
        Log.i("CallAdapter", "enqueue called, param = $this")
        super.enqueue(callback)
    }

    /**
     * Uses contentToString for retryRange because a LongArray's own toString shows only its
     * identity, not its elements.
     */
    override fun toString(): String {
        return "CallAdapter(" +
            "reqParam=$req, " +
            "funcName=$funcName, " +
            "serverName=$serverName, " +
            "retryRange=${retryRange?.contentToString()}, " +
            "timeout=$timeout," +
            " clazz=$clazz, " +
            "retryStrategy=$retryStrategy" +
            ')'
    }

    /**
     * Copies each element into a new list in order; a null array yields an empty list.
     */
    private fun convertToIntList(ints: IntArray?): ArrayList<Int> {
        val list: ArrayList<Int> = ArrayList<Int>()
        if (ints == null) {
            return list
        }
        for (c in ints) {
            list.add(c)
        }
        return list
    }
}
