/*
 * Edits the parameters of one experiment that arrive in the intent, and saves the edits to the
 * database. onCreate gets the DBManager, reads the "EXPERIMENT_PARAM" list and the "PARAM_TESTID"
 * from the extras, then shows either the list through ParamAdapter or a no-data label. The save
 * button writes the adapter's changed entries through updateParams only when there is data and the
 * test id is positive. It then shows a toast with the result and closes the screen whether or not
 * the write succeeded.
 */
package com.duowan.kindsActivity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.duowan.kindsActivity.adapter.ParamAdapter
import com.duowan.kindsActivity.bean.ParamEntity
import com.duowan.kindsActivity.sqlite.DBManager
import com.duowan.mobile.main.kinds.Logger
import com.yy.union.builtin.R

class ParamSettingActivity : FragmentActivity() {

    private var mCancel: ImageView? = null
    private var mSave: TextView? = null
    private var mNoData: TextView? = null
    private var mData: List<ParamEntity>? = null
    private var mParamList: ListView? = null
    /**
     * Stays 0 unless the intent supplies an id; saving requires a value above 0.
     */
    private var mTestId: Int = 0
    private var mDBManager: DBManager? = null

    private var mParamAdapter: ParamAdapter? = null

    private fun loadIntentData() {
        val bundle = intent.extras
        mData = bundle?.getParcelableArrayList<ParamEntity>("EXPERIMENT_PARAM")
        val bundle1 = intent.extras
        // Extras must be present, or !! throws. A missing key reads as 0, which leaves save doing
        // nothing.
        mTestId = bundle1?.getInt("PARAM_TESTID")!!
        Logger.i(TAG, "mData = $mData")
    }

    private fun initViews() {
        mParamList = findViewById(R.id.param_list) as ListView
        mCancel = findViewById(R.id.param_btn_cancel) as ImageView
        mSave = findViewById(R.id.param_btn_save) as TextView

        mNoData = findViewById(R.id.no_param) as TextView

        // A null or empty list shows the no-data label instead of the list.
        if (!(mData == null || mData!!.isEmpty())) {
            mParamAdapter = ParamAdapter(mData!!, this)
            mParamList?.adapter = mParamAdapter
            mParamAdapter?.notifyDataSetChanged()
            mParamList?.visibility = View.VISIBLE
            mNoData?.visibility = View.GONE

        } else {
            mParamList?.visibility = View.GONE
            mNoData?.visibility = View.VISIBLE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kinds_activity_param_setting)
        mDBManager = DBManager.getInstance(applicationContext)
        // The back and save listeners are attached to views looked up again by the same ids that
        // initViews uses.
        val back = findViewById(R.id.param_btn_cancel) as ImageView
        back.setOnClickListener { finish() }
        loadIntentData()
        initViews()

        val save = findViewById(R.id.param_btn_save) as TextView
        save.setOnClickListener {
            // When the list is non-empty, initViews has created mParamAdapter, so the changed data
            // comes from a real adapter.
            if (mData != null && !mData!!.isEmpty() && mTestId > 0) {
                try {
                    mDBManager?.updateParams(mTestId, mParamAdapter?.getChangeData())
                    Toast.makeText(applicationContext, "save success", Toast.LENGTH_SHORT).show()
                    finish()

                } catch (e: Exception) {
                    Toast.makeText(applicationContext, "save failed", Toast.LENGTH_SHORT).show()
                    finish()
                }

            }
        }


    }

    companion object {

        /**
         * TAG is a var, so getTag returns whatever value it holds at the time of the call.
         */
        var TAG = "ParamSettingActivity"
        fun getTag(): String {
            return TAG
        }
    }
}
