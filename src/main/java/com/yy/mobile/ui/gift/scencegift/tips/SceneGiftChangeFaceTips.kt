/*
 * Shows a countdown overlay on top of a supplied root layout. The constructor inflates the tip
 * view, attaches it to the root and hides it. The two show methods make it visible and drive its
 * image and text from a one-second RxJava ticker observed on the main thread. Each show call first
 * clears earlier subscriptions, so a new countdown replaces any running one. When a countdown
 * completes while the activity is alive, destroy hides the view again; updateLayout moves it when
 * the orientation changes.
 */
package com.yy.mobile.ui.gift.scencegift.tips

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class SceneGiftChangeFaceTips(
        context: FragmentActivity?,
        var rootView: ViewGroup?,
        var landscape: Boolean
) {
    companion object {
        const val TAG = "[3-场景礼包-SceneGiftChangeFaceTips]"
    }

    private val disposables = CompositeDisposable()
    private var activity: Activity? = null
    private var tipView: View? = null
    private var tipText: TextView? = null
    private var numberImage: ImageView? = null

    init {
        this.activity = context
        val layoutInflater = context?.layoutInflater
        tipView = layoutInflater?.inflate(R.layout.scene_packet_change_face_tips, null, false)
        // The text and image are looked up through the root, so the inflated view has to be
        // attached before these lookups.
        rootView?.addView(tipView, createLayoutParams(landscape))
        tipText = rootView?.findViewById(R.id.tv_change_face_tip)
        numberImage = rootView?.findViewById(R.id.iv_change_face_number)
        // The view starts hidden and is only made visible by show.
        hide()
    }

    fun hide() {
        MLog.info(TAG, "[liuyang][hide][隐藏换脸弹窗]")
        tipView?.visibility = View.GONE
    }

    fun show() {
        MLog.info(TAG, "[liuyang][show][显示换脸弹窗]")
        tipView?.visibility = View.VISIBLE
        numberImage?.visibility = View.VISIBLE
        tipText?.visibility = View.VISIBLE
    }

    fun showNormalATips() {
        if(rootView == null || activity == null) {
            return
        }

        // Disposing any running countdown keeps two tickers from writing to the same views.
        disposables.clear()

        MLog.info(TAG, "[liuyang][showNormalATips][显示换脸弹窗]")
        show()

        // Ticks 0..5 map to 5..0. Values 5, 4 and 3 show the three, two and one images, and 2
        // hides the image and switches the text. Values 1 and 0 only hold the final text until
        // completion, about five seconds after the start.
        val countDownTime = 5L
        disposables.add(Flowable.interval(0, 1, TimeUnit.SECONDS) //从0开始
                .take(countDownTime + 1) //6次，对应5s
                .map { countDownTime - it } //转成倒计时数字5，4，3。。。
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            when (it) {
                                5L-> {
                                    numberImage?.setImageResource(R.drawable.number3_count_down)
                                    tipText?.text = "即将开启变脸"
                                }
                                4L-> {
                                    numberImage?.setImageResource(R.drawable.number2_count_down)
                                }
                                3L-> {
                                    numberImage?.setImageResource(R.drawable.number1_count_down)
                                }
                                2L-> {
                                    numberImage?.visibility = View.GONE
                                    tipText?.text = "已开启变脸戏法"
                                }
                            }
                        }, Consumer {

                },
                        Action {
                            // This runs after the last tick. If the activity is finishing or
                            // destroyed, destroy is skipped and the view keeps its last state.
                            if (isActivityAlive()) {
                                destroy()
                            }
                        }))
    }

    fun showNormalBTips(tipText: String) {
        if(rootView == null || activity == null) {
            return
        }
        disposables.clear()

        MLog.info(TAG, "[liuyang][showNormalBTips][显示换脸弹窗]")
        show()

        // Ticks 0..2 map to 2..0. On the first value, 2, the image hides and the given text
        // appears; it then holds for about two seconds until completion.
        val countDownTime = 2L
        disposables.add(Flowable.interval(0, 1, TimeUnit.SECONDS) //从0开始
                .take(countDownTime + 1) //3次，对应2s
                .map { countDownTime - it } //转成倒计时数字2，1，0
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            when (it) {
                                2L-> {
                                    numberImage?.visibility = View.GONE
                                    // this.tipText is the TextView; the bare tipText here is the
                                    // String parameter that shadows it.
                                    this.tipText?.text = tipText
                                }
                            }
                        }, Consumer {

                },
                        Action {
                            if (isActivityAlive()) {
                                destroy()
                            }
                        }))
    }

    /**
     * The view stays attached to the root, so a later show call can reuse it.
     */
    fun destroy() {
        MLog.info(TAG, "[liuyang][destory][关闭换脸弹窗]")
        hide()
        disposables.clear()
    }

    fun updateLayout(landscape: Boolean) {
        tipView?.layoutParams = createLayoutParams(landscape)
    }

    /**
     * A null activity counts as not alive. Below API 17 isDestroyed does not exist, so only
     * isFinishing is checked there.
     */
    fun isActivityAlive(): Boolean {
        return if (activity == null) {
            false
        } else {
            if (activity != null && !activity!!.isFinishing) {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    !activity!!.isDestroyed
                } else {
                    true
                }
            }
            false
        }
    }

    /**
     * The view wraps its content and is centered horizontally, 100dp from the top in landscape and
     * 190dp in portrait; these rules only apply when the root is a RelativeLayout.
     */
    private fun createLayoutParams(landscape: Boolean): RelativeLayout.LayoutParams {
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        if(landscape) {
            lp.topMargin = ScreenUtil.getInstance().dpToPx(100)
        } else {
            lp.topMargin = ScreenUtil.getInstance().dpToPx(190)
        }

        return lp
    }
}
