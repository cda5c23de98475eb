/*
 * Shows a small floating dialog in the bottom-right corner that stacks card tips from ToastEntity
 * batches and hides about 3 seconds after the latest batch. showToast passes the ToastInfo list to
 * showCards, which builds the dialog and its RecyclerView on the first call and reuses them
 * afterwards. Each call shows the dialog if it is hidden, appends the cards and restarts the
 * countdown through cancelTimer. When the countdown fires, or dispose runs, the dialog is
 * dismissed and the adapter is cleared, so the next batch starts from an empty list. The landscape
 * flag set by onOrientationChanged picks the dialog's vertical offset.
 */
package com.yy.live.module.giftmodule

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.live.module.giftmodule.view.CardsListAdapter
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebizwrapper.chatscreen.view.PublicScreenListItemAnimator
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.messagequeue.ToastEntity
import com.garvato.core.messagequeue.ToastInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CardTipsController(val mContext: Context) : ICardTips {

    companion object {
        const val TAG = "CardTipManager"
        const val defaultValue = 1
    }

    /**
     * Created on the first showCards and never set back to null, so later batches reuse the same
     * window.
     */
    private var dialog: Dialog? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: CardsListAdapter? = null
    private var timerDisposable: Disposable? = null

    /**
     * Read when the dialog window is first configured, which decides whether the 202 dp or the 175
     * dp offset is used.
     */
    private var landscape = false

    /**
     * Converts dp to pixels with the app context's density, or the system's when that is
     * unavailable. At density 2.0 the dialog is 250 by 210 px and the items are 10 px apart.
     */
    private val dialogWidth  =  (125 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
    private val dialogHeight  =  (105 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
    private val itemSpacing  =  (5 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()

    private val itemAnimator = PublicScreenListItemAnimator()

    /**
     * Cancels a pending countdown so it cannot fire after teardown; the dialog object is kept, so
     * a later showToast reuses it.
     */
    override fun dispose() {
        timerDisposable?.dispose()
        dialog?.dismiss()
        adapter?.clearItems()
        MLog.info(TAG, "dispose")
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        landscape = isLandscape
        // Dismisses an existing dialog and writes the new offset into its window attributes. The
        // dialog stays hidden until the next showCards, which shows it again because it is no
        // longer showing.
        dialog?.let { d ->
            d.dismiss()
            val window = d.window ?: return
            val attributes = window.attributes ?: return
            attributes.y = if (isLandscape) {
                (202 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            } else {
                (175 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            }
        }
    }

    /**
     * Disposes any running countdown and starts a new 3-second one on the main thread, so every
     * batch pushes the hide time to 3 seconds after itself. Errors are only logged.
     */
    private fun cancelTimer() {
        timerDisposable?.dispose()
        timerDisposable = Observable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, " mTipsToast dismiss")
                dialog?.dismiss()
                adapter?.clearItems()
            }, {
                MLog.error(TAG, "error:$it")
            })
    }

    /**
     * Serialised on this controller's monitor, so two batches cannot interleave dialog creation or
     * item insertion.
     */
    @Synchronized
    override fun showToast(toastEntity: ToastEntity) {
        showCards(toastEntity.toastInfos)
    }

    private fun showCards(list: List<ToastInfo>) {
        MLog.info(TAG, "showCards $list")
        if (dialog == null) {
            val newDialog = Dialog(mContext, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen)
            newDialog.apply { 
                setCancelable(false) 
                setCanceledOnTouchOutside(false)
                val window = this.window ?: return@apply
                window.requestFeature(Window.FEATURE_NO_TITLE)
                // Direct assignment replaces any existing flags. FLAG_NOT_TOUCH_MODAL lets touches
                // outside the dialog reach the windows behind it.
                window.attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                // With bottom-right gravity, y raises the dialog above the bottom edge and x = 0
                // keeps it against the right edge.
                window.setGravity(Gravity.BOTTOM or Gravity.RIGHT)
                window.attributes.apply {
                    y = if (landscape) {
                        (202 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                    } else {
                        (175 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                    }
                }
                window.attributes.x = 0
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW)
                window.setDimAmount(0F)
                // Not focusable, so focus and key input stay with the window underneath.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // Requests immersive fullscreen with hidden status and navigation bars for the
                // dialog window.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                // keep immersive mode when the system bars come back
                window.decorView.setOnSystemUiVisibilityChangeListener {
                    this.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }
            val rootView =  View.inflate(mContext, R.layout.gift_card_tips_toast, null)
            adapter = CardsListAdapter(mContext)
            recyclerView = (rootView?.findViewById(R.id.rv_card_list) as RecyclerView?)?.apply {
                layoutManager = object : LinearLayoutManager(mContext) {
                    // User scrolling is disabled, so the list is positioned by showCards calling
                    // scrollToPosition.
                    override fun canScrollVertically() = false
                }.apply {
                    // Items fill from the bottom, so the newest appended card sits lowest, at the
                    // gravity edge.
                    stackFromEnd =  true
                }
                adapter = this@CardTipsController.adapter
                // The animator keeps a reference to this list, and showCards later sets its
                // startPosition.
                this@CardTipsController.itemAnimator.recyclerView = this
                itemAnimator = this@CardTipsController.itemAnimator
                addItemDecoration(object : RecyclerView.ItemDecoration(){
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Every item, the first included, gets itemSpacing above it.
                        outRect.top = itemSpacing
                    }
                })
                setHasFixedSize(true)
                addOnScrollListener(object : RecyclerView.OnScrollListener(){
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        var alpha = 1f
                        val layoutManager = layoutManager as LinearLayoutManager
                        val startPos = layoutManager.findFirstVisibleItemPosition()
                        val endPos = layoutManager.findLastVisibleItemPosition()
                        // fade the visible cards out from the newest one upwards
                        var pos = endPos
                        // Alpha drops by 0.2 per position, starting at the last visible item. For
                        // example, four visible cards become 1.0, 0.8, 0.6 and 0.4, each over 100
                        // ms.
                        while (pos >= startPos) {
                            val child = layoutManager.findViewByPosition(pos)
                            child?.animate()?.alpha(alpha)?.setDuration(100)?.start()
                            alpha -= 0.2f
                            pos -= 1
                        }
                    }
                })
            }
            newDialog.setContentView(rootView)
            newDialog.window?.setLayout(dialogWidth, dialogHeight)
            dialog = newDialog
        }
        dialog?.apply {
            // A dismissed but reused dialog is shown again here; one that is already showing is
            // left as it is.
            if (!isShowing) {
              this.show()

             MLog.info(TAG, "show mBaseTipsToast")
            }
        }
        adapter?.apply {
            // Set before addItems, so it is the index of the first card in this batch. For
            // example, 2 existing cards plus 3 new ones give startPosition 2 and a scroll to index
            // 4.
            itemAnimator.startPosition = itemCount
            addItems(list)
            recyclerView?.scrollToPosition(itemCount - 1)
        }
        // Runs after every batch, restarting the hide countdown.
        cancelTimer()
    }

}
