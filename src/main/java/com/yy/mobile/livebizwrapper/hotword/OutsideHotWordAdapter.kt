/*
 * Lists hotword labels, one TextView per item. A click binds the label to the diversity core. It
 * then opens the login dialog or sets the word as the emotion core's subtitle.
 */
package com.yy.mobile.livebizwrapper.hotword

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.jakewharton.rxbinding2.view.RxView
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebasebiz.IHotWordDiversity
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import java.util.concurrent.TimeUnit

/**
 * 直播间页面外的热词
 */
class OutsideHotWordAdapter(private val context: Context,private val hotWordList: List<Label>) :
    RecyclerView.Adapter<OutsideHotWordAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = hotWordList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hotWord = hotWordList[position].text
        holder.tvHotWord.text = hotWord
        // throttleFirst passes the first tap, then drops taps for two seconds; taps at 0s, 1s and
        // 2.5s give two handled clicks.
        RxView.clicks(holder.tvHotWord)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe({
                ICoreManagerBase.getCore(IHotWordDiversity::class.java)?.bindLabel("3",hotWordList[position],position)
                // The dialog opens only when the network is up and both account checks fail; with
                // no network, the click falls to the subtitle branch.
                if(NetworkUtils.isNetworkAvailable(context) && !LoginUtil.isAccountAvailable() && !LoginUtil.isLogined()){
                    ARouter.getInstance().build("/Login/dialog").navigation(context)
                }else{
                    // Empty text is skipped, so no blank subtitle is set.
                    if(hotWord.isNotEmpty()){
                        CoreFactory.getCore(IChatEmotionCore::class.java)?.let {
                            it.setSubtitle(hotWord)
                        }
                    }
                }
            }, RxUtils.errorConsumer("HomeSubPageUri"))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The item layout's root must be a TextView, or this cast throws.
        val textView = inflater.inflate(R.layout.item_hot_word_outside, parent, false) as TextView
        return ViewHolder(textView)
    }

    inner class ViewHolder(val tvHotWord: TextView) : RecyclerView.ViewHolder(tvHotWord)

}
