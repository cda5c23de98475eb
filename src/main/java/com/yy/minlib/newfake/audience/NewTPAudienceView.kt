/*
 * A custom view that shows the audience row and keeps it in step with the view model's audience
 * LiveData. Every constructor inflates the layout and wires up the list. Each emitted pair may
 * show the audience dot, which is passed the pair's first value. The pair's second value, a list,
 * is pushed into the adapter.
 */
package com.yy.minlib.newfake.audience

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.minlib.channel.audience.ViewModelProviders
import com.yy.minlib.newfake.BaseFakeView
import com.yy.minlib.newtp.SandwichDotLevel2
import com.yy.minlib.newtp.SandwichManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class NewTPAudienceView : BaseFakeView<NewTPAudienceViewModel> {
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView()
    }

    override fun getViewModel(): NewTPAudienceViewModel? {
        return ViewModelProviders.getViewModelProvider(context)
            ?.get(NewTPAudienceViewModel::class.java)
    }

    private fun initView() {
        inflate(context, R.layout.layout_audience_list, this)

        // The context must be a FragmentActivity, or this cast throws; the observer is then bound
        // to that activity's lifecycle.
        getViewModel()?.audienceLiveData?.observe(context as FragmentActivity, Observer {
            if (it != null) {
                MLog.info("NewTPAudienceView${hashCode()}", "receive isMin = ${getViewModel()?.visibility?.value} data = $it")
                with(it) {
                    if (NewTPAudienceViewModel.defaultVisible == it.first) {
                        SandwichManager.show(SandwichDotLevel2.Audience, first)
                    }
                    (findViewById<RecyclerView>(R.id.rv_audience_list)?.adapter as? AudienceListAdapter)?.submitItems(
                        second.orEmpty()
                    )
                }
            }
        })

        // An emission delivered while observing starts can find no adapter yet, so after the
        // adapter is set the current LiveData value is submitted directly.
        findViewById<RecyclerView>(R.id.rv_audience_list)?.also { recyclerView ->
            recyclerView.itemAnimator = null
            recyclerView.adapter = AudienceListAdapter(recyclerView.context)
            (recyclerView.adapter as? AudienceListAdapter)?.submitItems(
                getViewModel()?.audienceLiveData?.value?.second.orEmpty()
            )
            recyclerView.layoutManager = object : LinearLayoutManager(
                recyclerView.context,
                HORIZONTAL,
                false
            ) {
                // Scrolling is turned off; the adapter holds at most three entries.
                override fun canScrollHorizontally() = false
            }
        }
    }
}
