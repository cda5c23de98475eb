/*
 * Six-seat PK bar that works like the four-seat one. createView inflates the six-seat layout and
 * caches six seats, and must run before bindData or recycle; until then both calls find only nulls
 * and do nothing. bindData pairs anchors with seats by list index, and recycle resets each cached
 * seat.
 */
package com.yy.mobile.ui.pk.multipkbar

import android.content.Context
import android.graphics.Color
import android.view.View
import com.yy.mobile.ui.pk.model.MultiMicPkStatusModel
import com.yy.mobile.ui.pk.widget.SeatView
import com.yy.union.builtin.R

class SixActPkBarViewHandler(avatarClickListener: ((uid: Long) -> Unit)?, context: Context) :
    ActPkBarViewHandler(avatarClickListener, context) {

    /**
     * Filled by createView; the seat at index i shows anchors[i].
     */
    private val seats = arrayOfNulls<SeatView>(6)

    override fun createView(): View {
        val view = View.inflate(context, R.layout.multi_pk_bar_six_content, null)
        seats[0] = view.findViewById(R.id.seat1)
        seats[1] = view.findViewById(R.id.seat2)
        seats[2] = view.findViewById(R.id.seat3)
        seats[3] = view.findViewById(R.id.seat4)
        seats[4] = view.findViewById(R.id.seat5)
        seats[5] = view.findViewById(R.id.seat6)
        seats.forEach { seat ->
            seat?.setStyle(6)
            seat?.setOnClickListener {
                // Sends the clicked seat's uid, or 0 as a fallback, to the shared callback; a null
                // callback makes the click do nothing.
                avatarClickListener?.invoke(seat?.getUid() ?: 0)
            }
        }
        return view
    }

    override fun recycle() {
        seats.forEach { it?.resetSeat() }
    }

    override fun bindData(data: MultiMicPkStatusModel) {
        // With four anchors, seats 0 to 3 get white count text and bindAnchor, while seats 4 and 5
        // only get translucent white count text and keep their earlier content until recycle.
        // Anchors beyond the sixth are ignored.
        seats.forEachIndexed { index, itemView ->
            data.anchors?.getOrNull(index)?.let { anchor ->
                itemView?.setCountTextColor(
                    context.resources.getColor(
                        R.color.white
                    )
                )
                itemView?.bindAnchor(anchor)
            } ?: run {
                itemView?.setCountTextColor(Color.parseColor("#80ffffff"))
            }
        }
    }

}
