/*
 * Shows the LayerEntity list that DBManager.searchLayers returns for the string passed in the
 * launching intent under "SEARCH". onCreate runs the query once, then either binds the results to
 * the RecyclerView through a MultiDelegateAdapter or shows the no-data text instead. The back
 * button finishes the activity on both paths.
 */
package com.duowan.kindsActivity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.duowan.kindsActivity.adapter.LayerEntityAdapter
import com.duowan.kindsActivity.bean.LayerEntity
import com.duowan.kindsActivity.sqlite.DBManager
import com.yy.mobile.multivlayout.MultiDelegateAdapter
import com.yy.union.builtin.R

class SearchResultActivity : FragmentActivity() {

    companion object {
        const val TAG = "SearchResultActivity"
    }

    /**
     * Search results. This is null until onCreate runs, and it is read again by setupRecyclerView.
     */
    var data: List<LayerEntity>? = null
    var recyclerView: RecyclerView? = null
    /**
     * This is assigned only in setupRecyclerView, which runs only when results exist. Reading it
     * on the empty-result path throws UninitializedPropertyAccessException.
     */
    lateinit var delegateAdapter: MultiDelegateAdapter
    private var dbManager: DBManager? = null
    private  var noData:TextView? = null
    private var key = ""

    /**
     * The layout must be set before the view lookups below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kinds_activity_search_result)
        dbManager = DBManager.getInstance(applicationContext)
        noData = findViewById(R.id.no_search_data)
        recyclerView = findViewById(R.id.activity_setting_container)
        key = intent.getStringExtra("SEARCH")
        data = dbManager?.searchLayers(key)
        // A null result and an empty list both take the else branch. Each branch makes exactly one
        // of the list and the no-data text visible.
        if (!data.isNullOrEmpty()) {
            setupRecyclerView()
            noData?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
            setupBackButton()
        } else {
            noData?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
            setupBackButton()
        }
    }

    /**
     * Teardown counterpart of onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setupRecyclerView() {
        // This local shadows the recyclerView field but looks up the same view id.
        val recyclerView = findViewById<RecyclerView>(R.id.activity_setting_container)
        val layoutManager = VirtualLayoutManager(recyclerView.context)
        delegateAdapter = MultiDelegateAdapter(recyclerView.context, layoutManager)
        // Maps LayerEntity items to LayerEntityAdapter, so each row in the list is rendered by
        // that delegate.
        delegateAdapter.register(LayerEntity::class.java, LayerEntityAdapter::class.java)
        data?.let {
            delegateAdapter.setData(it)
        }
        // The same VirtualLayoutManager is passed to the adapter and set on the RecyclerView, so
        // both share one layout instance.
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = delegateAdapter
    }

    private fun setupBackButton(){
        val backBtn = findViewById<ImageView>(R.id.setting_feature_back)
        backBtn.setOnClickListener {
            finish()
        }
    }
}
