/*
 * Screen that lists A/B test layers, first from the local database and then refreshed from a
 * remote config endpoint. onCreate builds the list, then starts a HandlerThread whose handler runs
 * the database and network steps in the order they were sent: DB_INIT, QUERY_ALL_LOCAL, then
 * QUERY_FROM_SERVER. The OkHttp callback hands the response body back to that thread as
 * DATA_FROM_REMOTE_WORK. That step parses the body, stores the raw text, replaces the database
 * rows and posts the rows to mUIHandler. mUIHandler holds the activity weakly, hides the progress
 * bar and gives the rows to the adapter on the main thread.
 */
package com.duowan.kindsActivity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.duowan.kindsActivity.adapter.LayerEntityAdapter
import com.duowan.kindsActivity.bean.LayerEntity
import com.duowan.kindsActivity.sqlite.DBManager
import com.duowan.kindsActivity.util.DataParse
import com.duowan.kindsActivity.util.NewSettingStorageUtil
import com.duowan.mobile.main.kinds.KindsManager
import com.duowan.mobile.main.kinds.Logger
import com.yy.mobile.multivlayout.MultiDelegateAdapter
import com.yy.union.builtin.R

import java.io.IOException
import java.lang.ref.WeakReference

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class NewSettingFeatureActivity : FragmentActivity() {
    private lateinit var delegateAdapter: MultiDelegateAdapter
    private var progress: ProgressBar? = null
    private var search: EditText? = null
    private var dbManager: DBManager? = null
    /**
     * Written only on the database thread, when a server response is parsed.
     */
    private var abData: List<LayerEntity> = ArrayList()
    private var mDbHandler: Handler? = null

    /**
     * Read again on every access, so the host follows whatever KindsManager.isEnabled() returns at
     * request time.
     */
    private val abConfigUrl: String
        get() = if (KindsManager.isEnabled())
            "https://test-ab.config-host.example/api/abconfig"
        else
            "https://ab.config-host.example/api/abconfig"


    private fun initDbThread() {
        // The shared counter gives each thread a distinct name, for example "abtest_db_thread-0"
        // for the first activity and "abtest_db_thread-1" for the next.
        val dbThread = HandlerThread("abtest_db_thread-" + theadCnt++)
        dbThread.start()
        mDbHandler = Handler(dbThread.looper) { msg ->
            when {
                msg.what == QUERY_ALL_LOCAL -> {
                    val msgUi = Message.obtain()
                    msgUi.what = QUERY_ALL_UI
                    // Runs on the database thread; obj is null if dbManager has not been set.
                    msgUi.obj = dbManager?.allLayers
                    mUIHandler.sendMessage(msgUi)

                }
                // The request is enqueued asynchronously, so this thread is not blocked while
                // waiting on the network.
                msg.what == QUERY_FROM_SERVER -> fetchAbTestData(KindsManager.appId)

                msg.what == DB_INIT -> dbManager = DBManager.getInstance(applicationContext)

                msg.what == DATA_FROM_REMOTE_WORK -> {
                    // The raw body is saved under "ALL_ABTEST_DATA" as well as parsed into rows
                    // that replace the whole table.
                    abData = DataParse.parseLayers(msg.obj as String)
                    Logger.i(TAG, "abdata:=$abData")
                    NewSettingStorageUtil.saveString("ALL_ABTEST_DATA", msg.obj as String)
                    dbManager?.replaceAll(abData)
                    val msgUi = Message.obtain()
                    msgUi.obj = dbManager?.allLayers
                    msgUi.what = QUERY_ALL_UI
                    // The refreshed rows reach the UI one second after the database is updated.
                    mUIHandler.sendMessageDelayed(msgUi, 1000)
                }
            }

            // Returning true marks every message as handled, including unknown codes.
            true
        }

        // A single looper handles these in send order, so dbManager is set before the local query
        // and the server fetch use it.
        mDbHandler!!.sendEmptyMessage(DB_INIT)
        mDbHandler?.sendEmptyMessage(QUERY_ALL_LOCAL)
        mDbHandler?.sendEmptyMessage(QUERY_FROM_SERVER)
    }

    private fun initSearch() {
        if (search != null) {
            search!!.setOnEditorActionListener { textView, i, keyEvent ->
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed text is used, so input of only spaces counts as empty and shows the
                    // toast.
                    val searchStr = search?.text.toString().trim()
                    if (TextUtils.isEmpty(searchStr)) {
                        Toast.makeText(this@NewSettingFeatureActivity.applicationContext, "请输入搜索信息", Toast.LENGTH_SHORT)
                                .show()
                        true
                    } else {
                        openSearchResult(searchStr)
                        true
                    }
                } else {
                    // Actions other than search return false and fall through to default handling.
                    false
                }
            }
        }
    }

    private fun initRecyclerView() {
        // Stays visible until the first QUERY_ALL_UI message hides it.
        progress?.visibility = View.VISIBLE
        val recyclerView = findViewById<RecyclerView>(R.id.activity_setting_container)
        val layoutManager = VirtualLayoutManager(recyclerView.context)
        delegateAdapter = MultiDelegateAdapter(recyclerView.context, layoutManager)
        delegateAdapter.register(LayerEntity::class.java, LayerEntityAdapter::class.java)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = delegateAdapter
        findViewById<ImageView>(R.id.setting_feature_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending message, so setData is not called on a destroyed
        // activity.
        mUIHandler.removeCallbacksAndMessages(null)

        if (mDbHandler != null) {
            mDbHandler!!.removeCallbacksAndMessages(null)
        }

        if (mDbHandler != null && mDbHandler!!.looper != null) {
            // Quitting stops the database thread. A response that arrives later still reaches
            // onAbDataReceived, but Android drops messages sent to a handler whose looper has
            // quit.
            mDbHandler!!.looper.quit()
        }
    }

    private fun openSearchResult(searchStr: String) {
        val intent = Intent(this, SearchResultActivity::class.java)
        intent.putExtra("SEARCH", searchStr)
        startActivity(intent)
    }

    /**
     * A new client is built per call, and the callbacks run on OkHttp's threads, not the main
     * thread.
     */
    private fun fetchAbTestData(appId: String) {
        val req = OkHttpClient()
        val url = "$abConfigUrl?appid=$appId"
        Logger.i(TAG, "[getAbTestData] url = $url")
        val request = Request.Builder()
                .get()
                .url(url)
                .build()
        req.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.e(TAG, "request data failure", e)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // On a non-2xx code the response is closed and the screen keeps the local rows.
                if (!response.isSuccessful) {
                    Logger.i(TAG, "request data failure, code = " + response.code())
                    response.close()
                    return
                }
                // string() reads the whole body and closes it.
                val res = response.body()!!.string()
                Logger.i(TAG, "appid = $appId,res = $res")
                onAbDataReceived(res)
            }
        })
    }

    /**
     * Called from the OkHttp thread; it forwards the body to the database thread. If mDbHandler is
     * null, the body is dropped.
     */
    fun onAbDataReceived(res: String) {
        val msg = Message.obtain()
        msg.what = DATA_FROM_REMOTE_WORK
        msg.obj = res
        mDbHandler?.sendMessage(msg)
    }

    /**
     * Built during construction on the main thread, so the no-argument Handler binds to the main
     * looper.
     */
    private val mUIHandler: MyHandler = MyHandler(this)

    companion object {

        private const val TAG = "NewSettingFeatureActivity"
        // Shared by all instances and increased once per initDbThread call.
        private var theadCnt = 0
        // Message codes, each distinct, that both handlers dispatch on.
        var DB_INIT = 1
        var QUERY_ALL_UI = 2
        var QUERY_ALL_LOCAL = 3
        var QUERY_FROM_SERVER = 4
        var DATA_FROM_REMOTE_WORK = 5

        // 使用内部类加静态类的弱引用方式避免handler导致的activity内存泄露
        internal class MyHandler(activity: NewSettingFeatureActivity) : Handler() {

            private val activityRef: WeakReference<NewSettingFeatureActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                val activity = activityRef.get()
                // If the activity has been collected, the message is ignored.
                if (activity != null) {
                    // handler里处理消息

                    if (msg.what == QUERY_ALL_UI) {
                        if (activity.progress != null) {
                            activity.progress!!.visibility = View.GONE
                        }
                        // obj comes from dbManager.allLayers on the database thread.
                        activity.delegateAdapter.setData(msg.obj as ArrayList<LayerEntity>)
                    }

                }
            }
        }
    }

    /**
     * initRecyclerView runs before initDbThread so the lateinit delegateAdapter exists before any
     * QUERY_ALL_UI message can reach setData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kinds_activity_new_setting)
        // Keeps the keyboard hidden when the screen opens, even though it has a search field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        progress = findViewById(R.id.progress_bar)
        search = findViewById(R.id.edit_search)
        initRecyclerView()
        initDbThread()
        initSearch()
    }

}
